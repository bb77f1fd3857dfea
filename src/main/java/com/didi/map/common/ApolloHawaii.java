package com.didi.map.common;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The map SDK's Apollo switches and parameters.
 */
public class ApolloHawaii {

    /** Whether navigation draws on the newer map SDK (the 3D navigation view) rather than the older overlay. */
    public static final boolean USE_MAPSDK_V2 = !isOldMapSdk();

    private static boolean isOldMapSdk() {
        IToggle t = Apollo.getToggle("hawaii_navi_old_map_sdk");
        return t != null && t.allow();
    }

    private static IToggle toggle(String name) {
        return Apollo.getToggle(name);
    }

    private static String param(String toggleName, String key, String defaultValue) {
        IToggle t = toggle(toggleName);
        IExperiment e = t == null || !t.allow() ? null : t.getExperiment();
        if (e == null) {
            return defaultValue;
        }
        String v = e.getParam(key, defaultValue);
        return v == null ? defaultValue : v;
    }

    /**
     * Whether sunrise/sunset are also fetched from the server, with the extra minutes below.
     */
    public static boolean getTwilightFromNet() {
        IToggle t = toggle("hawaii_twilight_from_net");
        return t != null && t.allow();
    }

    /** Whether the best-view camera fitting logs its steps. */
    public static boolean isBestViewDebug() {
        IToggle t = toggle("hawaii_best_view_debug");
        return t != null && t.allow();
    }

    public static String getSunriseExtra() {
        return param("hawaii_twilight_from_net", "sunrise_extra", "0");
    }

    public static String getSunsetExtra() {
        return param("hawaii_twilight_from_net", "sunset_extra", "0");
    }

    /** Whether polygons go to the engine through its newer add call. */
    public static boolean isUseNewAddPolygon() {
        IToggle t = toggle("hawaii_new_add_polygon");
        return t != null && t.allow();
    }

    /** Whether route briefs are drawn as fishbone bubbles. */
    public static boolean isUseFishboneBubble() {
        IToggle t = toggle("hawaii_fishbone_bubble");
        return t != null && t.allow();
    }
}
