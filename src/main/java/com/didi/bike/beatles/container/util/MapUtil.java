package com.didi.bike.beatles.container.util;

import com.didi.common.map.model.LatLng;

public class MapUtil {

    public static double max(double... values) {
        double max = values[0];
        for (double v : values) {
            max = Math.max(max, v);
        }
        return max;
    }

    public static double min(double... values) {
        double min = values[0];
        for (double v : values) {
            min = Math.min(min, v);
        }
        return min;
    }

    /** The point mirrored through the center. */
    public static LatLng symmetricPoint(LatLng point, LatLng center) {
        return new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude);
    }
}
