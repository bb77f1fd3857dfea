package com.didi.common.navigation.data;

/**
 * A location fix handed to navigation.
 */
public class GpsLocation {
    public double latitude;
    public double longitude;
    public double altitude;
    public float accuracy;
    public float bearing;
    public float direction;
    public float speed;
    public float velocity;
    public long time;
    public String provider;

    public GpsLocation() {
    }

    public GpsLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
