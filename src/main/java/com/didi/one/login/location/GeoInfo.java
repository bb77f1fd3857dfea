package com.didi.one.login.location;

/**
 * A position the host knows for the user.
 */
public class GeoInfo {
    public double lat;
    public double lng;

    public GeoInfo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
