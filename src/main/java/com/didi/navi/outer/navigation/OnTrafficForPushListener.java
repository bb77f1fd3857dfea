package com.didi.navi.outer.navigation;

/**
 * Receives the traffic data to push to the server; returns whether it was taken.
 */
public interface OnTrafficForPushListener {
    boolean onTrafficForPush(long timestamp, byte[] data);
}
