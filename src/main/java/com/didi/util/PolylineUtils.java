package com.didi.util;

/**
 * Route line helpers.
 */
public class PolylineUtils {
    /**
     * The segment type the route line draws for the engine's route segment count: 0 for a
     * single-segment route, else the count less one (negative counts are taken as one).
     */
    public static int toRouteSegmentType(int segSize) {
        return Math.max(segSize - 1, 0);
    }
}
