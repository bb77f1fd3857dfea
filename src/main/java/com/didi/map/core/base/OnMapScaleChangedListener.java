package com.didi.map.core.base;

/**
 * Told when the map's scale changes: within a level, across a level, or not at all.
 */
public interface OnMapScaleChangedListener {

    enum ScaleChangedType {
        NO_CHANGED,
        SCALE_CHANGED,
        SCALE_LEVEL_CHANGED
    }

    void onScaleChanged(ScaleChangedType type);
}
