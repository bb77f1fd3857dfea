package com.didi.map.hawaii.slidingdowngrade.api;

public class CarSlidingRenderFactory {
}
