/*
 * Serializable holder for a latitude and longitude pair, set and read through plain accessors;
 * both start at 0.0 until set.
 */
package com.didi.one.login.param;

import java.io.Serializable;

public class BaseParam implements Serializable {

    private double lat;
    private double lng;

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
