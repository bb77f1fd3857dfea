package com.didi.common.navigation.data;

/**
 * The car is faster than the limit: its speed, the limit and how far it has been over.
 */
public class OverSpeedInfo {
    public int currentSpeed;
    public int limitSpeed;
    public int overSpeedDistance;
}
