package com.didi.map.google.proto;

/**
 * Receives the route messages the server sends for the passenger (types 1 and 2).
 */
public interface DidiRoutePersonalCallback {
    void onMessage(Integer type, String msg);
}
