package com.didi.common.navigation.data;

/**
 * The order a navigation is for.
 */
public class Order {
    public String orderId;
    public String bizType;
    public int orderStage;
}
