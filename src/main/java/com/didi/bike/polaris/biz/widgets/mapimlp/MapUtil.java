package com.didi.bike.polaris.biz.widgets.mapimlp;

import android.location.Location;

import com.didi.bike.polaris.biz.widgets.map.base.RideLatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Distances and walking times between map points.
 */
public final class MapUtil {

    /** Walking speed, 4.5 km/h. */
    private static final double WALK_METERS_PER_MINUTE = 75;

    private MapUtil() {
    }

    /**
     * True when either point is missing or lies outside the valid range, or sits at 0,0.
     */
    public static boolean isInvalidLatLng(RideLatLng... points) {
        for (RideLatLng p : points) {
            if (p == null || Math.abs(p.latitude) > 90 || Math.abs(p.longitude) > 180
                    || (p.latitude == 0 && p.longitude == 0)) {
                return true;
            }
        }
        return false;
    }

    /** Distance in metres. */
    public static double calculateDistance(double fromLat, double fromLng, double toLat, double toLng) {
        float[] result = new float[1];
        Location.distanceBetween(fromLat, fromLng, toLat, toLng, result);
        return result[0];
    }

    /** Distance in metres. */
    public static double getDistance(RideLatLng from, RideLatLng to) {
        return calculateDistance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /** Minutes to walk the given metres. */
    public static double getWalkDuration(double distance) {
        return distance / WALK_METERS_PER_MINUTE;
    }

    public static String formatDecimal(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
