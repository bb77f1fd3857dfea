package com.didi.map.hawaii.slidingdowngrade.model;

/**
 * How new points are shown: SLIDE animates the car to them, JUMP moves it at once.
 */
public class RenderStrategy {
    public static final int SLIDE = 1;
    public static final int JUMP = 2;
}
