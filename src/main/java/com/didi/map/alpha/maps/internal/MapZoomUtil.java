package com.didi.map.alpha.maps.internal;

/**
 * Zoom levels of the map core: level indexes run from 0 to MAX_LEVEL, and a level's upper bound is
 * the next index.
 */
public final class MapZoomUtil {
    public static final int MAX_LEVEL = 22;

    private MapZoomUtil() {
    }

    public static int toLevel(int level) {
        return Math.max(0, Math.min(MAX_LEVEL, level));
    }

    public static int toLevelIndex(int level) {
        return toLevel(level);
    }

    public static int getUpperLevel(int levelIndex) {
        return toLevel(levelIndex) + 1;
    }
}
