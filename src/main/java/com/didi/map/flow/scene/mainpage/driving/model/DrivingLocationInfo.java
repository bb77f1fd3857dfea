package com.didi.map.flow.scene.mainpage.driving.model;

/**
 * Where the car being driven is, its heading and when it was there.
 */
public class DrivingLocationInfo {
    public double latitude;
    public double longitude;
    public float bearing;
    public long timestamp;
}
