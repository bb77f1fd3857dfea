package com.didi.map.core.base.impl;

/**
 * Told when the map's mode (day, night, navigation...) changes.
 */
public interface OnMapModeListener {
    void onModeChanged(int mode);
}
