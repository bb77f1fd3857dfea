package com.didi.map.flow.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The map flow's switches and thresholds, read from Apollo.
 */
public final class MapFlowApolloUtils {
    /** A new fix this far (metres) from the saved departure is used instead of it. */
    private static final int RGEO_DISTANCE_THRESHOLD = 50;
    /** A saved departure older than this (ms) is not reused. */
    private static final long DEPARTURE_DB_TIME_THRESHOLD = 5 * 60 * 1000;

    private MapFlowApolloUtils() {
    }

    private static <T> T param(String toggle, String key, T fallback) {
        IToggle t = Apollo.getToggle(toggle);
        return t.allow() ? t.getExperiment().getParam(key, fallback) : fallback;
    }

    public static boolean isUserInfoTrackEnabled() {
        return Apollo.getToggle("map_flow_userinfo_track").allow();
    }

    public static int getRgeoDistanceThreshold() {
        return param("map_flow_rgeo_distance", "distance", RGEO_DISTANCE_THRESHOLD);
    }

    public static long getDepartureDbTimeThreshold() {
        return param("map_flow_departure_db_time", "time", DEPARTURE_DB_TIME_THRESHOLD);
    }

    /** How many pin drags still show the drag bubble; negative: every drag. */
    public static int getDragBubbleShowCount() {
        return param("map_flow_drag_bubble", "count", -1);
    }

    /** Order confirm routes come from the bubble page (with their labels) rather than a route search. */
    public static boolean isBubblePageRouteEnabled() {
        return Apollo.getToggle("map_flow_bubble_page_route").allow();
    }

    public static boolean isBubblePageTestEnv() {
        return Apollo.getToggle("map_flow_bubble_page_test_env").allow();
    }

    public static String getBubblePageTestHost() {
        return param("map_flow_bubble_page_test_env", "host", "");
    }

    /** A route id to fetch in place of the requested one (debugging); empty: none. */
    public static String getDebugRouteId() {
        return param("map_flow_debug_route_id", "route_id", "");
    }

    /** The same route id is searched again on every call. */
    public static boolean isRepeatRouteSearchEnabled() {
        return Apollo.getToggle("map_flow_repeat_route_search").allow();
    }

    /** 1: search the route by the estimate's route id. */
    public static int getRouteSearchType() {
        return param("map_flow_route_search_type", "type", 0);
    }

    /** My location is framed with the start when it is closer (metres) than this. */
    public static int getLocationBestViewDistance() {
        return param("map_flow_location_best_view", "distance", 500);
    }
}
