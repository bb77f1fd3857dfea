package com.didi.map.core.base;

/**
 * Told when the map's rotation changes, with the new rotation.
 */
public interface MapRenderListener {
    void onRotationChanged(double rotation);
}
