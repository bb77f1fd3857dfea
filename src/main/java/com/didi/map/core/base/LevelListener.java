package com.didi.map.core.base;

/**
 * Told when the map's scale level changes (the argument is the kind of change).
 */
public interface LevelListener {
    void onLevelChanged(int type);
}
