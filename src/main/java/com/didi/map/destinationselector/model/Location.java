/*
 * Final, mutable record of one location reading, holding its position, motion, accuracy, origin
 * and time; it has no behaviour.
 */
package com.didi.map.destinationselector.model;

public final class Location {
    public double altitude;
    public float speed;
    public float bearing;
    public double latitude;
    public double longitude;
    public float accuracy;
    public String provider;
    public long timestamp;
    public int sourceType;
}
