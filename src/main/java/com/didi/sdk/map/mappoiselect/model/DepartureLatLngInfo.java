/*
 * Pairs a map coordinate with a name in two public, mutable fields.
 */
package com.didi.sdk.map.mappoiselect.model;

import com.didi.common.map.model.LatLng;

public class DepartureLatLngInfo {

    public LatLng latLng;
    public String name;

    public DepartureLatLngInfo(LatLng latLng, String name) {
        this.latLng = latLng;
        this.name = name;
    }

}
