package com.didi.navi.core.model.car;

/**
 * The travel time, in seconds, of one segment of the route.
 */
public class RouteGuidanceTrafficTime {
    public int segmentIndex;
    public int timeSeconds;
}
