package com.didi.aoe.stat;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * The model runtime's tracking events, through Omega.
 */
public class TrackUtils {

    public static void trackEvent(String eventId, String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        Omega.trackEvent(eventId, params);
    }

    @SuppressWarnings("unchecked")
    public static void trackEventWithParams(String eventId, Map params) {
        Omega.trackEvent(eventId, params == null ? new HashMap<String, Object>() : (Map<String, Object>) params);
    }
}
