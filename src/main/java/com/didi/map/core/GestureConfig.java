package com.didi.map.core;

/**
 * Which map gestures the gesture handler acts on; every gesture is on by default. A config that
 * reports isRegistered takes the handler off the gesture dispatcher.
 */
public class GestureConfig {
    public boolean isScrollEnabled() {
        return true;
    }

    public boolean isZoomEnabled() {
        return true;
    }

    public boolean isSkewEnabled() {
        return true;
    }

    public boolean isRotateEnabled() {
        return true;
    }

    public boolean isPinchZoomEnabled() {
        return true;
    }

    public boolean isFlingEnabled() {
        return true;
    }

    public boolean isDoubleTapZoomEnabled() {
        return true;
    }

    public boolean isLongPressEnabled() {
        return true;
    }

    public boolean isSingleTapEnabled() {
        return true;
    }

    public boolean isRegistered() {
        return false;
    }
}
