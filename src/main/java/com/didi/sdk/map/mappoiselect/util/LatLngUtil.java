package com.didi.sdk.map.mappoiselect.util;

import com.didi.common.map.model.LatLng;

public final class LatLngUtil {

    private LatLngUtil() {
    }

    public static boolean isSameLatLng(LatLng one, LatLng two) {
        return com.didi.sdk.map.mapbusiness.departure.util.LatLngUtil.isSameLatLng(one, two);
    }

    /**
     * Spherical distance in metres between two points given as latitude, longitude.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        return com.didi.sdk.map.mapbusiness.departure.util.LatLngUtil.distance(lng1, lat1, lng2, lat2);
    }
}
