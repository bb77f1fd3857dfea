package com.didi.map;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.HashMap;

/**
 * The map's Apollo switches read by navigation.
 */
public class MapApolloHawaii {

    private static boolean on(String name) {
        IToggle t = Apollo.getToggle(name);
        return t != null && t.allow();
    }

    private static String param(String name, String key, String defaultValue) {
        IToggle t = Apollo.getToggle(name);
        IExperiment e = t == null || !t.allow() ? null : t.getExperiment();
        String v = e == null ? null : e.getParam(key, defaultValue);
        return v == null ? defaultValue : v;
    }

    private static int intParam(String name, String key, int defaultValue) {
        try {
            return Integer.parseInt(param(name, key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Whether the route-name traffic lock is managed by the engine alone (no lock taken here). */
    public static boolean isCloseTrafficLock() {
        return on("hawaii_close_traffic_lock");
    }

    public static boolean isSetMapNativeApolloCallback() {
        return on("hawaii_map_native_apollo_callback");
    }

    public static boolean getSupportJsonStyle() {
        return on("hawaii_map_json_style");
    }

    public static boolean isMapLogOpen() {
        return on("hawaii_map_log");
    }

    public static String getMapLogState() {
        return param("hawaii_map_log", "state", "");
    }

    public static boolean isNavFeatureOpen() {
        return on("hawaii_nav_feature");
    }

    public static String getNavFeature() {
        return param("hawaii_nav_feature", "feature", "");
    }

    public static boolean isMapWmsConfig() {
        return on("hawaii_map_wms");
    }

    public static String getMapWmsConfig() {
        return param("hawaii_map_wms", "config", "");
    }

    public static String getAndriodMapOverpass3dConfig() {
        return param("hawaii_map_overpass_3d", "config", "");
    }

    public static String getFishboneBubbleOnlyConfig() {
        return param("hawaii_fishbone_bubble_only", "config", "");
    }

    public static String getShowCurvyRouteName() {
        return param("hawaii_curvy_route_name", "config", "");
    }

    public static boolean isSetLogCaseLogCallback() {
        return on("hawaii_map_case_log");
    }

    /** The engine crash guard's limits, or null while the guard is off. */
    public static HashMap<String, Integer> getGuardConfig() {
        if (!on("hawaii_map_guard")) {
            return null;
        }
        HashMap<String, Integer> config = new HashMap<>();
        config.put("crashNumMax", intParam("hawaii_map_guard", "crashNumMax", 3));
        config.put("timeMax", intParam("hawaii_map_guard", "timeMax", 600));
        config.put("timeFirst", intParam("hawaii_map_guard", "timeFirst", 60));
        return config;
    }

    /** Whether route plans ask the server for fishbone road names. */
    public static boolean isOpenFbRoadName() {
        return on("hawaii_fb_roadname");
    }

    public static boolean canShowRouteBubbles() {
        return on("hawaii_route_bubbles");
    }

    /** Version of the 3D base map data (part of the data directory's name). */
    public static int getSupport3DBaseMapVersion() {
        IToggle t = Apollo.getToggle("hawaii_3d_basemap");
        if (t == null || !t.allow() || t.getExperiment() == null) {
            return 0;
        }
        return t.getExperiment().getParam("version", 0);
    }
}
