package com.didi.sdk.map.mappoiselect.bubble;

import android.view.ViewGroup;

/**
 * Makes a bubble of the given class for the pin's bubble layout.
 */
public final class DepartureBubbleFactory {

    private DepartureBubbleFactory() {
    }

    public static <T extends DepartureBubble> T create(Class<T> bubbleClass, ViewGroup parent) {
        if (bubbleClass == null || parent == null) {
            return null;
        }
        try {
            return bubbleClass.getConstructor(ViewGroup.class).newInstance(parent);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
