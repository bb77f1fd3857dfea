package com.didi.map.hawaii.slidingdowngrade.model;

/**
 * One point of a driver's track: position in degrees, heading and the time it was taken.
 */
public class VectorCoordinate {
    private final double longitude;
    private final double latitude;
    private final float angle;
    private final long timestamp;

    public VectorCoordinate(double longitude, double latitude, float angle, long timestamp) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.angle = angle;
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAngle() {
        return angle;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
