package com.didi.common.map;

/**
 * Told when the map of a {@link MapView} is ready. The view calls {@code a0}, which passes the
 * map on to {@code onMapReady}; callers implement whichever of the two they use.
 */
public interface OnMapReadyCallBack {

    default void onMapReady(Map map) {
    }

    default void a0(Map map) {
        onMapReady(map);
    }
}
