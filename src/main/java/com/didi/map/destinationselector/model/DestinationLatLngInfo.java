/*
 * Pairs a map coordinate with a display title in two public fields, with no checks on either.
 */
package com.didi.map.destinationselector.model;

import com.didi.common.map.model.LatLng;

public class DestinationLatLngInfo {
    public LatLng latLng;
    public String title;

    public DestinationLatLngInfo(LatLng latLng, String title) {
        this.latLng = latLng;
        this.title = title;
    }
}
