/*
 * Coordinate helpers: great-circle distance by the spherical law of cosines, plus exact and
 * tolerance-based equality checks for LatLng pairs.
 */
package com.didi.sdk.map.mapbusiness.departure.util;

import com.didi.common.map.model.LatLng;

public class LatLngUtil {
    private static double EARTH_RADIUS = 6370693.5;

    private static double DEG_TO_RAD = 0.017453292520;

    // 两点间的球面距离（米），x 为经度，y 为纬度
    public static double distance(double x1, double y1, double x2, double y2) {
        double radLat1 = y1 * DEG_TO_RAD;
        double radLon1 = x1 * DEG_TO_RAD;
        double radLat2 = y2 * DEG_TO_RAD;
        double radLon2 = x2 * DEG_TO_RAD;
        double dLon = radLon1 - radLon2;
        double value = Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(dLon);
        // Rounding can push the cosine just past 1 for identical or very close points, which would
        // make Math.acos return NaN. Clamping gives 0 meters instead.
        if (value > 1) {
            value = 1;
        } else if (value < -1) {
            value = -1;
        }
        double result = EARTH_RADIUS * Math.acos(value);
        return result;
    }

    public static boolean isSameLatLng (LatLng one, LatLng two) {
        return one != null && two != null && one.latitude == two.latitude && one.longitude == two.longitude;
    }


    public static boolean isNearbyLatLng (LatLng one, LatLng two) {
        return one != null && two != null && isCloseEnough(one.latitude, two.latitude) && isCloseEnough(one.longitude, two.longitude);
    }

    private static boolean isCloseEnough( double one, double two) {
        // Each axis may differ by at most about 0.00001 degrees and is checked on its own, so the
        // accepted area is a box rather than a circle.
        double e = 1.0E-5f;
        double fabs = Math.abs(one - two);
        return fabs <= e;
    }
}
