/*
 * Carries a NavigationAttachResult alongside the full set of route planning parameters. Every
 * other argument goes straight to the NavigationPlanParamWrapperJson constructor that takes extra,
 * which leaves multiRoute false.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawiinav.camera.RouteRequest;
import com.didi.hawiinav.route.data.Poi;
import com.didi.navi.outer.navigation.NavigationAttachResult;

import java.util.List;

public class NavigationAttachPlanParamJson extends NavigationPlanParamWrapperJson {

    public NavigationAttachResult attachResult;

    public NavigationAttachPlanParamJson(Poi preferHighway, Poi isNavigating, int type,
            boolean avoidHighway, boolean avoidToll, int adsorbLen,
            String routeMode, float heading, String sessionId, String key,
            int yawAngle, boolean considerDirection, List<RouteRequest> viaPoints,
            String extra, NavigationAttachResult attachResult) {

        super(preferHighway, isNavigating, type, avoidHighway, avoidToll, adsorbLen, routeMode,
                heading, sessionId, key, yawAngle, considerDirection, viaPoints, extra);
        this.attachResult = attachResult;
    }
}
