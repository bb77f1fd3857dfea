package com.didi.map.core.base;

/**
 * Told when the map's command queue has run empty.
 */
public interface IdleListener {
    void onIdle();
}
