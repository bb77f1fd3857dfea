/*
 * Builds a bubble subclass by reflection through its public constructor that takes a ViewGroup.
 */
package com.didi.map.destinationselector.bubble;

import android.view.ViewGroup;

/**
 * Title:     DestinationPinBubbleFactory
 * <p/>
 * Description:BubbleFactory
 */
public class DestinationPinBubbleFactory {

    /**
     * Returns null when either argument is null, and also when lookup or construction throws, for
     * example if the class has no such public constructor or is abstract.
     */
    public static<T extends DestinationPinBubble> T create(Class<T> clazz, ViewGroup bubbleContainer) {
        if(clazz == null || bubbleContainer == null) {
            return null;
        }

        try {
            return clazz.getConstructor(ViewGroup.class).newInstance(bubbleContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
