package com.didi.map.google;

public class OrderRouteCalculator {
}
