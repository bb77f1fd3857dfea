package com.didi.map.core.base;

/**
 * Told when the map has drawn its last frame after a change and holds still.
 */
public interface OnMapStabledListener {
    void onStable();
}
