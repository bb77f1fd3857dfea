package com.didi.common.map.model;

import android.view.View;

/**
 * The bubble view shown above a marker.
 */
public final class InfoWindow {
    private final Marker marker;
    private final View view;

    public InfoWindow(Marker marker, View view) {
        this.marker = marker;
        this.view = view;
    }

    public Marker getMarker() {
        return marker;
    }

    public View getView() {
        return view;
    }

    public boolean isShowing() {
        return marker != null && marker.isInfoWindowShown();
    }
}
