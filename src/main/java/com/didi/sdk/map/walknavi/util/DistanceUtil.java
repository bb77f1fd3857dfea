package com.didi.sdk.map.walknavi.util;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mapbusiness.departure.util.LatLngUtil;

public final class DistanceUtil {

    private DistanceUtil() {
    }

    /**
     * Metres between two points; without one of them, as far as can be.
     */
    public static double getDistance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return Double.MAX_VALUE;
        }
        return LatLngUtil.distance(from.longitude, from.latitude, to.longitude, to.latitude);
    }
}
