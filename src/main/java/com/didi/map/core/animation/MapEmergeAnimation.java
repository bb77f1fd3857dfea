package com.didi.map.core.animation;

import com.didi.map.outer.model.LatLng;

/**
 * Grows a line outward from a start point: the ratio runs from 0 to 1.
 */
public class MapEmergeAnimation extends MapAnimation {
    private final LatLng startLatLng;

    public MapEmergeAnimation(LatLng startLatLng) {
        this.startLatLng = startLatLng;
    }

    public LatLng getStartPoint() {
        return startLatLng;
    }

    @Override
    protected void applyFraction(float fraction) {
        if (propertyListener != null) {
            propertyListener.setRatio(fraction);
        }
    }
}
