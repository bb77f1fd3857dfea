package com.didi.map.google.model;

/**
 * The driver of a same-route trip: identity, credentials and vehicle.
 */
public class DriverProperty {
    public long driverId;
    public String phoneNum;
    public String ticket;
    public String traverId;
    public int cityId;
    public int carType;
    public int bizType;
}
