package com.didi.map.flow.utils;

/**
 * The z-index of each layer of the map-flow elements. Levels 1 to 10 are the departure layers
 * shared with the pin selectors; any other number is used as the z-index itself.
 */
public final class ZIndexUtil {

    private ZIndexUtil() {
    }

    public static int getZIndex(int level) {
        int value = com.didi.sdk.map.mapbusiness.departure.util.ZIndexUtil.getZIndexValue(level);
        return value != 0 ? value : level;
    }
}
