package com.didi.map.flow.card.entity;

/**
 * Whether the host shows a card now.
 */
public class MapFlowCardState {
    public boolean shown;

    public boolean isShown() {
        return shown;
    }
}
