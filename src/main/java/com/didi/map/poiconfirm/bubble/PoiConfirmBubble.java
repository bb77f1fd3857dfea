package com.didi.map.poiconfirm.bubble;

import android.view.View;
import android.view.ViewGroup;

/**
 * A bubble shown above the confirm pin. A subclass builds its view; show() puts it into the
 * pin's bubble area.
 */
public abstract class PoiConfirmBubble {

    protected final ViewGroup parent;

    protected PoiConfirmBubble(ViewGroup parent) {
        this.parent = parent;
    }

    protected abstract View createView();

    public void show() {
        if (parent == null) {
            return;
        }
        parent.removeAllViews();
        parent.addView(createView());
        parent.setVisibility(View.VISIBLE);
    }
}
