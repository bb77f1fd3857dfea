package com.didi.map.travel;

/**
 * Who drives: the driver's id, key (phone) and token, and the same-route trip it belongs to.
 */
public class DriverProperty {
    public long driverId;
    public String key;
    public String token;
    public String maName;
    public String traverId;
    public long timestamp;
}
