package com.didi.hawiinav.camera;

import com.didi.map.outer.model.LatLng;

/**
 * Told where the animated car is: the route vertex before it, the index it heads to (-1 while
 * stepping), its point, and whether the update is a step rather than a target.
 */
public interface CarUpdateListener {
    void onCarUpdated(int preIndex, int matchIndex, LatLng attachPoint, boolean guideFlag);
}
