package com.didi.common.navigation.data;

/**
 * The order a navigation is for.
 */
public class Order {
}
