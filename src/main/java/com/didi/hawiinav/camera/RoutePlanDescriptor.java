package com.didi.hawiinav.camera;

import com.didi.map.outer.model.LatLng;

/**
 * Moves the camera centre along the straight line between two positions.
 */
public class RoutePlanDescriptor {
    public LatLng evaluate(float fraction, LatLng start, LatLng end) {
        return new LatLng(start.latitude + (end.latitude - start.latitude) * fraction,
                start.longitude + (end.longitude - start.longitude) * fraction);
    }
}
