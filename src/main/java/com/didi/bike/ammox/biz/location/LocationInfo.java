package com.didi.bike.ammox.biz.location;

/**
 * A position fix (WGS84).
 */
public class LocationInfo {
    public double lat;
    public double lng;
    public double latitude;
    public double longitude;
    public float accuracy;
    public long time;

    public LocationInfo() {
    }

    public LocationInfo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        this.latitude = lat;
        this.longitude = lng;
    }

    public boolean isValid() {
        return !(lat == 0 && lng == 0) && Math.abs(lat) <= 90 && Math.abs(lng) <= 180;
    }
}
