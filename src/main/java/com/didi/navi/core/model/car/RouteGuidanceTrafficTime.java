package com.didi.navi.core.model.car;

public class RouteGuidanceTrafficTime {
}
