package com.didi.bike.cms.ui;

import android.view.View;

import com.didi.bike.cms.ILegoActionListener;

/**
 * Makes the view of a native layout; null when its data does not fit.
 */
public interface INativeViewFactory {
    View createView(ILegoActionListener listener);
}
