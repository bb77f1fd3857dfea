/*
 * Pairs a map coordinate with a name in public mutable fields; neither value is checked for null.
 */
package com.didi.map.poiconfirm.model;

import com.didi.common.map.model.LatLng;

public class PoiConfirmLatLngInfo {
    public LatLng latLng;
    public String name;

    public PoiConfirmLatLngInfo(LatLng latLng, String name) {
        this.latLng = latLng;
        this.name = name;
    }
}
