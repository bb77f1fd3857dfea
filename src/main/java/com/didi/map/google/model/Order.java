package com.didi.map.google.model;

/**
 * The order a same-route trip follows: id, business type and scene (stage).
 */
public class Order {
    public final String orderId;
    public final String bizType;
    public final int scene;

    public Order(String orderId, String bizType, int scene) {
        this.orderId = orderId;
        this.bizType = bizType;
        this.scene = scene;
    }
}
