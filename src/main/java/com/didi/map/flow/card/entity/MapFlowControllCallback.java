package com.didi.map.flow.card.entity;

/**
 * The host's hold on the dialog that shows a card.
 */
public interface MapFlowControllCallback {
    boolean isShowing();

    void dismiss();
}
