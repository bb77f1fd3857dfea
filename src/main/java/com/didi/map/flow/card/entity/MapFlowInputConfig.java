package com.didi.map.flow.card.entity;

/**
 * What the host gives for one card type: its state and its hold on the card's dialog.
 */
public class MapFlowInputConfig {
    public String cardType;
    public MapFlowCardState cardState;
    public MapFlowControllCallback callback;

    public String getCardType() {
        return cardType;
    }

    public MapFlowCardState getCardState() {
        return cardState;
    }

    public MapFlowControllCallback getCallback() {
        return callback;
    }
}
