package com.didi.hawiinav.route.data;

import com.didi.hawiinav.core.model.car.RouteGuidanceData;

/**
 * The guidance of a route: the index of its last point and the guidance data at it.
 */
public class RouteGuidance {
    private int lastIndex;
    private RouteGuidanceData guidanceData;

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setGuidanceData(RouteGuidanceData guidanceData) {
        this.guidanceData = guidanceData;
    }
}
