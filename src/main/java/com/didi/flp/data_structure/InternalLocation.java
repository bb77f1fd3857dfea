package com.didi.flp.data_structure;

/**
 * A fused position as the first fusion engine returned it (the v2 engine uses
 * com.didi.flp.v2.entity.InternalLocation).
 */
public class InternalLocation {
    private double longitude;
    private double latitude;
    private double altitude;
    private float bearing;
    private float speed;
    private float accuracy;
    private long timestamp;
    private long elapsedRealtime;
    private String provider = FLPLocation.PROVIDER_FLP;
    private float vdrBearing = -1;
    private int vdrRecallState = -1;
    private float vdrAngleDiff = 361;
    private int staticStatus = -1;
    private int vdrAngleState;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public String getProvider() {
        return provider;
    }

    public float getVdrBearing() {
        return vdrBearing;
    }

    public int getVdrRecallState() {
        return vdrRecallState;
    }

    public float getVdrAngleDiff() {
        return vdrAngleDiff;
    }

    public int getStaticStatus() {
        return staticStatus;
    }

    public int getVdrAngleState() {
        return vdrAngleState;
    }
}
