package com.didi.map.google;

/**
 * The market an order belongs to; it picks the route server.
 */
public enum BizCategory {
    GLOBAL, JAPAN, AUSTRALIA, BRAZIL
}
