/*
 * Route planning parameters with two extra integers, a route index and a route flag, which start
 * at 0 and change only through their setters. Construction matches the
 * NavigationPlanParamWrapperJson constructor that takes extra, so multiRoute is false.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawiinav.camera.RouteRequest;
import com.didi.hawiinav.route.data.Poi;

import java.util.List;

public class NavigationPlanParamExtJson  extends NavigationPlanParamWrapperJson{

     private int routeIndex = 0;
    private int routeFlag = 0;

    public NavigationPlanParamExtJson(Poi preferHighway, Poi isNavigating, int type, boolean avoidHighway, boolean avoidToll,
                                   int adsorbLen, String routeMode, float heading, String sessionId, String key,
                                   int yawAngle, boolean considerDirection, List<RouteRequest> viaPoints,
                                   String extra) {
        super(preferHighway, isNavigating, type, avoidHighway, avoidToll, adsorbLen, routeMode,
                heading, sessionId, key, yawAngle, considerDirection, viaPoints, extra);

    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public void setRouteFlag(int routeFlag) {
        this.routeFlag = routeFlag;
    }

}
