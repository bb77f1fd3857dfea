package com.didi.common.navigation.data;

/**
 * The driver a same-route session is for.
 */
public class DriverProperty {
    public long driverId;
    public int cityId;
    public int carType;
    public int bizType;
    public String traverId;
}
