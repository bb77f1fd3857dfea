package com.didi.sdk.map.mappoiselect.bubble;

import android.view.View;
import android.view.ViewGroup;

/**
 * A bubble over the departure pin, drawn in the pin's bubble layout. Subclasses build its view.
 */
public abstract class DepartureBubble {
    protected final ViewGroup parent;
    private View view;

    protected DepartureBubble(ViewGroup parent) {
        this.parent = parent;
    }

    protected abstract View createView(ViewGroup parent);

    protected View getView() {
        if (view == null) {
            view = createView(parent);
        }
        return view;
    }

    /**
     * Shows this bubble in place of any other.
     */
    public void show() {
        View v = getView();
        if (v.getParent() != parent) {
            parent.removeAllViews();
            parent.addView(v);
        }
        v.setVisibility(View.VISIBLE);
    }
}
