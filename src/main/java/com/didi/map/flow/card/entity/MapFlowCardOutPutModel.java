package com.didi.map.flow.card.entity;

import android.view.View;

/**
 * What the map flow hands back for one card type: the view to show.
 */
public class MapFlowCardOutPutModel {
    public final String cardType;
    public View cardView;

    public MapFlowCardOutPutModel(String cardType) {
        this.cardType = cardType;
    }

    public void setCardView(View cardView) {
        this.cardView = cardView;
    }
}
