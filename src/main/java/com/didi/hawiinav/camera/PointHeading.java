/*
 * Pairs a map position with a heading as input for MarkerAnimator.addPoints.
 */
package com.didi.hawiinav.camera;

import com.didi.map.outer.model.LatLng;

public class PointHeading {
    public LatLng point;
    public float heading;
}
