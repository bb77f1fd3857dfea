package com.didi.sdk.map.mappoiselect.util;

/**
 * The z-index of each layer of the pin selectors: levels 1 to 10 are the departure layers, any
 * other number is used as the z-index itself.
 */
public final class ZIndexUtil {

    private ZIndexUtil() {
    }

    public static int getZIndex(int level) {
        int value = com.didi.sdk.map.mapbusiness.departure.util.ZIndexUtil.getZIndexValue(level);
        return value != 0 ? value : level;
    }
}
