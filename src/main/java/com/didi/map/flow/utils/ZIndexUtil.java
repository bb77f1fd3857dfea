package com.didi.map.flow.utils;

/**
 * The z-index of each layer of the map-flow elements, as the pin selectors give it.
 */
public final class ZIndexUtil {

    private ZIndexUtil() {
    }

    public static int getZIndex(int level) {
        return com.didi.sdk.map.mappoiselect.util.ZIndexUtil.getZIndex(level);
    }
}
