package com.didi.hawiinav.common.utils;

import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;

import java.util.List;

public class RouteUtils {
    /**
     * Metres along the route between point fromIndex plus fromOffset metres and point toIndex plus
     * toOffset metres, whichever comes first.
     */
    public static float calcRouteDistance(List<GeoPoint> points, int fromIndex, int toIndex, int fromOffset, int toOffset) {
        return (float) Math.abs(distanceTo(points, toIndex) + toOffset - distanceTo(points, fromIndex) - fromOffset);
    }

    private static double distanceTo(List<GeoPoint> points, int index) {
        double sum = 0;
        for (int i = 0; i < index && i + 1 < points.size(); i++) {
            GeoPoint a = points.get(i);
            GeoPoint b = points.get(i + 1);
            sum += TransformUtil.distanceBetween(a.getLatitudeE6() / 1e6, a.getLongitudeE6() / 1e6,
                    b.getLatitudeE6() / 1e6, b.getLongitudeE6() / 1e6);
        }
        return sum;
    }
}
