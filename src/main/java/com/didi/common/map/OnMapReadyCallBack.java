package com.didi.common.map;

/**
 * Told when the map of a {@link MapView} is ready.
 */
public interface OnMapReadyCallBack {

    default void onMapReady(Map map) {
    }
}
