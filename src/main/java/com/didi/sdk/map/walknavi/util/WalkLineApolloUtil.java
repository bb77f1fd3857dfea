package com.didi.sdk.map.walknavi.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The walking line's switches: how lines are made and how often they are redrawn.
 */
public final class WalkLineApolloUtil {
    private static final String TOGGLE = "map_walkline_config";
    /** The dotted straight line, which needs no route service. */
    private static final int DEFAULT_LINE_TYPE = 3;

    private WalkLineApolloUtil() {
    }

    private static int param(String key, int fallback) {
        IToggle toggle = Apollo.getToggle(TOGGLE);
        if (!toggle.allow()) {
            return fallback;
        }
        return toggle.getExperiment().getParam(key, fallback);
    }

    /** Redraw interval (ms) of a searched line. */
    public static int getRefreshInterval() {
        return param("refresh_interval", 10 * 1000);
    }

    /** Redraw interval (ms) of a straight line. */
    public static int getStraightRefreshInterval() {
        return param("straight_refresh_interval", 5 * 1000);
    }

    /**
     * The line type code (0 none, 1 navigation search, 2 DiDi walk line, 3 straight line) for an
     * order state, product, carpool flag and map type; the most specific key set wins.
     */
    public static int getLineType(String orderStatus, String productId, String carpool, String mapType) {
        int type = param("line_type", DEFAULT_LINE_TYPE);
        type = param("line_type_" + mapType, type);
        type = param("line_type_" + orderStatus, type);
        type = param("line_type_" + orderStatus + "_" + productId, type);
        return param("line_type_" + orderStatus + "_" + productId + "_" + carpool, type);
    }

    /** How far (m) the start must move before the line is searched again. */
    public static int getRefreshDistance() {
        return param("refresh_distance", 10);
    }
}
