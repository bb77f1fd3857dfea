package com.didi.map.core.base;

/**
 * Told when the map leaves or returns to its plain state (rotated or tilted), and whether an animation did it.
 */
public interface MapGestureListener2 {
    void onStatusChanged(boolean changed, boolean animation);
}
