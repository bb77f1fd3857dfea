package com.didi.map.poiconfirm.widget;

/**
 * The pin that marks the point being confirmed.
 */
public interface PoiConfirmMarkerView {

    /**
     * Told when the pin's drop animation has ended.
     */
    interface AnimationFinishListener {
        void onFinish();
    }
}
