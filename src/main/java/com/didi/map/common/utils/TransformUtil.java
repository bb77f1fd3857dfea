package com.didi.map.common.utils;

/**
 * Geographic helpers: distances on the WGS-84 sphere in meters.
 */
public class TransformUtil {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle distance in meters (haversine).
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat1 - radLat2;
        double dLng = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2)));
        return s * EARTH_RADIUS;
    }

    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        return getDistance(lat1, lng1, lat2, lng2);
    }
}
