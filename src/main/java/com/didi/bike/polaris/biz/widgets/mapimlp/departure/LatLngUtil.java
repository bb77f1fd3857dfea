/*
 * Computes distances and equality between geographic points. getDistance returns a great-circle
 * distance in meters on a sphere, from raw degree values. isSamePosition and isNearlyEqual compare
 * LatLng pairs exactly or within a small tolerance, and both return false when either side is
 * null.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.departure;

import com.didi.common.map.model.LatLng;

public class LatLngUtil {

    private static double degToRad = 0.01745329252;
    private static double earthRadius = 6370693.5;  // radius of earth in meters

    /**
     * Each point takes its longitude before its latitude. The result is the spherical law of
     * cosines, acos of the cosine of the central angle, scaled by earthRadius.
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        lat1 *= degToRad;
        lat2 *= degToRad;
        double distance = Math.cos(lat1) * Math.cos(lat2)
                * Math.cos(lon1 * degToRad - lon2 * degToRad) + Math.sin(lat1) * Math.sin(lat2);
        // Rounding can push the cosine just outside [-1, 1], where Math.acos returns NaN. For
        // example, two identical points give a value of 1 or a hair above it, which clamps to 1
        // and yields distance 0.
        if (distance > 1) {
            distance = 1;
        }
        else if (distance < -1) {
            distance = -1;
        }
        return earthRadius * Math.acos(distance);
    }


    public static boolean isSamePosition(LatLng position1, LatLng position2) {
        if (position1 == null || position2 == null) {
            return false;
        }
        return (position1.latitude == position2.latitude) && (position1.longitude == position2.longitude);
    }

    public static boolean isNearlyEqual(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return false;
        }
        return isWithinEpsilon(a.latitude, b.latitude) && isWithinEpsilon(a.longitude, b.longitude);
    }

    /**
     * Each axis is checked on its own against a tolerance of about 1e-5 degrees. For example,
     * latitudes 30.000001 and 30.000009 differ by 8e-6 and count as equal.
     */
    private static boolean isWithinEpsilon(double a, double b) {
        double eps = 1e-5f;
        return Math.abs(a - b) <= eps;
    }
}
