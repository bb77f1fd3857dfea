package com.didi.sdk.keyreport.ui.widge;

import android.view.View;
import android.view.ViewGroup;

/**
 * A bubble over the place marker: its view is built by the subclass and shown in the marker's
 * bubble layout, in place of what was there.
 */
public abstract class DepartureBubble {
    private final ViewGroup parent;

    public DepartureBubble(ViewGroup parent) {
        this.parent = parent;
    }

    public abstract View createView(ViewGroup parent);

    public abstract void hideContent();

    public abstract void showContent();

    public void show() {
        if (parent == null) {
            return;
        }
        parent.removeAllViews();
        parent.addView(createView(parent));
        parent.setVisibility(View.VISIBLE);
    }
}
