package com.didi.map.alpha.maps.internal;

/**
 * Told by the map view when its drawing surface changes size.
 */
public interface FrameListener {
    void onSizeChanged(int width, int height);
}
