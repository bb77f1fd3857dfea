package com.didi.map.common.utils;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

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

    /** Map points: spherical Mercator on a world MAP_WORLD_SIZE units wide, origin at the top left. */
    private static final double MAP_WORLD_SIZE = 268435456.0;

    public static Point lngLatToPoint(int lngE6, int latE6) {
        double lng = lngE6 / 1e6;
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latE6 / 1e6));
        double x = (lng + 180.0) / 360.0 * MAP_WORLD_SIZE;
        double sin = Math.sin(Math.toRadians(lat));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * MAP_WORLD_SIZE;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public static Point toPoint(int lngE6, int latE6) {
        return lngLatToPoint(lngE6, latE6);
    }

    public static Point toPoint(GeoPoint geoPoint) {
        return lngLatToPoint(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6());
    }

    public static Point geoPointToPoint(GeoPoint geoPoint) {
        return toPoint(geoPoint);
    }

    public static void fillGeoPoint(int x, int y, GeoPoint out) {
        double lng = x / MAP_WORLD_SIZE * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / MAP_WORLD_SIZE;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        out.setLatitudeE6((int) Math.round(lat * 1e6));
        out.setLongitudeE6((int) Math.round(lng * 1e6));
    }

    public static GeoPoint pointToGeoPoint(int x, int y) {
        GeoPoint geoPoint = new GeoPoint();
        fillGeoPoint(x, y, geoPoint);
        return geoPoint;
    }

    public static GeoPoint toGeoPoint(int x, int y) {
        return pointToGeoPoint(x, y);
    }

    public static GeoPoint pixelToGeoPoint(int x, int y) {
        return pointToGeoPoint(x, y);
    }

    public static LatLng pixelToLatLng(int x, int y) {
        GeoPoint geoPoint = pointToGeoPoint(x, y);
        return new LatLng(geoPoint.getLatitudeE6() / 1e6, geoPoint.getLongitudeE6() / 1e6);
    }

    public static LatLng fromE6(int lngE6, int latE6) {
        return new LatLng(latE6 / 1e6, lngE6 / 1e6);
    }

    public static LatLng toLatLngFromE6(int lngE6, int latE6) {
        return fromE6(lngE6, latE6);
    }

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        return getDistance(lat1, lng1, lat2, lng2);
    }

    public static double getDistance(LatLng from, LatLng to) {
        return getDistance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    public static double distanceBetweenPoints(GeoPoint from, GeoPoint to) {
        return getDistance(from.getLatitudeE6() / 1e6, from.getLongitudeE6() / 1e6, to.getLatitudeE6() / 1e6, to.getLongitudeE6() / 1e6);
    }

    /** Initial bearing in degrees clockwise from north, 0..360. */
    public static float calculateBearing(GeoPoint from, GeoPoint to) {
        float[] results = new float[2];
        computeDistanceAndBearing(from.getLatitudeE6() / 1e6, from.getLongitudeE6() / 1e6, to.getLatitudeE6() / 1e6, to.getLongitudeE6() / 1e6, results);
        return results[1] < 0 ? results[1] + 360 : results[1];
    }

    /** results[0]: distance in meters; results[1], if there: initial bearing in degrees (-180..180). */
    public static void computeDistanceAndBearing(double lat1, double lng1, double lat2, double lng2, float[] results) {
        results[0] = (float) getDistance(lat1, lng1, lat2, lng2);
        if (results.length > 1) {
            double phi1 = Math.toRadians(lat1);
            double phi2 = Math.toRadians(lat2);
            double dLng = Math.toRadians(lng2 - lng1);
            double y = Math.sin(dLng) * Math.cos(phi2);
            double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLng);
            results[1] = (float) Math.toDegrees(Math.atan2(y, x));
        }
    }
}
