package com.didi.common.map.util;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * Point-in-polygon tests on latitude/longitude (ray casting).
 */
public final class PolygonUtil {

    private PolygonUtil() {
    }

    public static boolean isPointInPolygon(Map map, List<LatLng> polygon, LatLng point) {
        if (polygon == null || polygon.size() < 3 || point == null) {
            return false;
        }
        boolean inside = false;
        int n = polygon.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if (a == null || b == null) {
                continue;
            }
            boolean crosses = (a.latitude > point.latitude) != (b.latitude > point.latitude);
            if (crosses) {
                double lng = (b.longitude - a.longitude) * (point.latitude - a.latitude)
                        / (b.latitude - a.latitude) + a.longitude;
                if (point.longitude < lng) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    public static boolean containsPoint(Map map, List<LatLng> polygon, LatLng point) {
        return isPointInPolygon(map, polygon, point);
    }
}
