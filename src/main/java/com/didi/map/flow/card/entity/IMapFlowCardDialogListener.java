package com.didi.map.flow.card.entity;

import android.view.View;

/**
 * Told when a map-flow card shows (with its view) and when it closes.
 */
public interface IMapFlowCardDialogListener {
    void onCardShow(View v);

    void onCardClose();
}
