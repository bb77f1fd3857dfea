/*
 * Holds a fused position: longitude, latitude, accuracy, timestamp, bearing, coordinate type and
 * strategy version, all private and without getters.
 */
package com.didi.vdr.entity;

import androidx.annotation.Keep;

/**
 * Data interface to contain fused location
 */

@Keep
public class FLPPosition {
    @Keep
    private double longitude;
    @Keep
    private double latitude;
    @Keep
    private float accuracy;
    @Keep
    private long timestamp;
    @Keep
    private float bearing;
    @Keep
    private int coordinateType;
    @Keep
    private int flpStrategyVersion;

    /**
     * Leaves every field at zero until the setters are called.
     */
    public FLPPosition() {}

    /**
     * The only way to set flpStrategyVersion, since the six-argument constructor leaves it at 0.
     */
    public void setFlpStrategyVersion(int val) {
        flpStrategyVersion = val;
    }
    public void setTimestamp(long val) {
        timestamp = val;
    }

    public FLPPosition(double longitude, double latitude, long timestamp, float accuracy, float bearing, int coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.coordinateType = coordinateType;
    }

}
