package com.didi.map.poiconfirm.bubble;

import android.view.ViewGroup;

/**
 * Makes a bubble of the asked type for the pin's bubble area.
 */
public final class PoiConfirmBubbleFactory {

    private PoiConfirmBubbleFactory() {
    }

    public static <T extends PoiConfirmBubble> T create(Class<T> clz, ViewGroup parent) {
        if (clz == null || parent == null) {
            return null;
        }
        try {
            return clz.getConstructor(ViewGroup.class).newInstance(parent);
        } catch (Exception e) {
            return null;
        }
    }
}
