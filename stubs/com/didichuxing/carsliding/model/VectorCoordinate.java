// Stand-in for the car-sliding SDK's VectorCoordinate: one position of a car, its heading and when it was there.
package com.didichuxing.carsliding.model;

public class VectorCoordinate {
    private final double latitude;
    private final double longitude;
    private final float angle;
    private final long timestamp;

    public VectorCoordinate(double latitude, double longitude, float angle, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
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
