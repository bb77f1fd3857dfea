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
}
