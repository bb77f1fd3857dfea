package com.didi.map.google.model;

/**
 * A location fix.
 */
public class GpsLocation {
    public double latitude;
    public double longitude;
    public double lat;
    public double lng;
    public double altitude;
    public float accuracy;
    public float bearing;
    public float direction;
    public float speed;
    public float velocity;
    public long time;
    public long timestamp;
    public String provider;
}
