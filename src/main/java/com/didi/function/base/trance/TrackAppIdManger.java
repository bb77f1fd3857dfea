package com.didi.function.base.trance;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking app id of each MFE page, by its traffic source (the page url).
 */
public class TrackAppIdManger {
    private static final TrackAppIdManger INSTANCE = new TrackAppIdManger();
    private final Map<String, String> appIds = new HashMap<>();

    public static TrackAppIdManger getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppId(String trafficSourceId, String appId) {
        if (trafficSourceId != null) {
            appIds.put(trafficSourceId, appId);
        }
    }

    public synchronized String getAppId(String trafficSourceId) {
        return appIds.get(trafficSourceId);
    }

    public synchronized void removeAppId(String trafficSourceId) {
        appIds.remove(trafficSourceId);
    }
}
