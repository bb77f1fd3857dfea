package com.didi.common.map.model;

import android.view.View;

import com.didi.common.map.Map;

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

    public void show(final View view) {
        marker.setInfoWindowAdapter(new Map.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker m, Position position) {
                return view;
            }

            @Override
            public View[] getInfoWindows(Marker m, Position position) {
                return new View[]{view};
            }
        });
        marker.showInfoWindow();
    }

    public boolean isShowing() {
        return marker != null && marker.isInfoWindowShown();
    }
}
