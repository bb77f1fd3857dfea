/*
 * Mutable record of one position fix: coordinates, altitude, bearing, speed, accuracy, time,
 * provider, type.
 */
package com.didi.sdk.map.mappoiselect.model;

public final class Location {
    public int type;
    public double altitude;
    public float bearing;
    public float speed;
    public float accuracy;
    public double latitude;
    public double longitude;
    public long time;
    public String provider;
}
