package com.didi.map.core.base;

/**
 * Told after the map's render state changed (scale, centre or overlays redrawn).
 */
public interface MapRouteListener {
    void onRenderChanged();
}
