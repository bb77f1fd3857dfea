package com.didi.map;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Map engine events reported to Omega.
 */
public class MapOmegaUtil {
    public static void trackEvent(String eventId, String detail) {
        Omega.trackEvent(eventId, detail);
    }

    public static void trackScaleException(String kind) {
        Omega.trackEvent("hawaii_map_scale_exception", kind);
    }

    /** kind 1 is a traffic icon (with its item type), 2 a special POI. */
    public static void trackMapElementClick(int kind, int itemType) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("kind", kind);
        attrs.put("type", itemType);
        Omega.trackEvent("hawaii_map_element_click", attrs);
    }

    public static void trackGuardCheck(int crashNumMax, int timeMax, int timeFirst, boolean needRetry) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("crashNumMax", crashNumMax);
        attrs.put("timeMax", timeMax);
        attrs.put("timeFirst", timeFirst);
        attrs.put("needRetry", needRetry);
        Omega.trackEvent("hawaii_map_guard_check", attrs);
    }
}
