package com.didi.map.destinationselector.widget;

/**
 * The pin that marks the destination being chosen.
 */
public interface DestinationPinMarkerView {

    /**
     * Told when the pin's animation has ended.
     */
    interface AnimationFinishListener {
        void onFinish();
    }
}
