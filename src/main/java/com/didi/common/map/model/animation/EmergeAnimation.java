package com.didi.common.map.model.animation;

import com.didi.common.map.model.LatLng;

/**
 * The marker grows out of a start point to its position.
 */
public class EmergeAnimation extends Animation {
    private final LatLng startPoint;

    public EmergeAnimation(LatLng startPoint) {
        super(AnimationType.EMERGE);
        this.startPoint = startPoint;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }
}
