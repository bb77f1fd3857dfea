package com.didi.map.hawaii.slidingdowngrade.anim;

import com.didi.map.hawaii.slidingdowngrade.model.VectorCoordinate;

/**
 * One step of the car's slide: where to, whether to turn to the point's angle, and how long.
 */
public class SlidingMeta {
    private final VectorCoordinate coordinate;
    private final boolean hasAngle;
    private final int duration;

    public SlidingMeta(VectorCoordinate coordinate, boolean hasAngle, int duration) {
        this.coordinate = coordinate;
        this.hasAngle = hasAngle;
        this.duration = duration;
    }

    public VectorCoordinate getCoordinate() {
        return coordinate;
    }

    public boolean hasAngle() {
        return hasAngle;
    }

    public int getDuration() {
        return duration;
    }
}
