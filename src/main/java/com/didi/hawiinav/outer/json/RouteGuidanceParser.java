/*
 * Keeps the traffic statuses and route id of the most recently parsed route. parseRouteBytes
 * decodes bytes through NavigationRouteParserJson.parseRouteResponse with route type -1 and no
 * request parameters. It updates the public fields only when the first route has at least one
 * traffic status.
 */
package com.didi.hawiinav.outer.json;

import androidx.annotation.Nullable;

import com.didi.hawiinav.camera.RouteSearchResult;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.core.model.car.RouteGuidanceTrafficTime;
import com.didi.util.NavLog;

import java.util.ArrayList;

public class RouteGuidanceParser {
    public ArrayList<RouteGuidanceTrafficStatus> trafficStatuses = new ArrayList<RouteGuidanceTrafficStatus>();
    public String routeId = null;
    public ArrayList<RouteGuidanceTrafficTime> trafficTimes = new ArrayList<RouteGuidanceTrafficTime>();
    @Nullable
    private final NavigationWrapper_V2 navigationWrapper;

    public RouteGuidanceParser(@Nullable NavigationWrapper_V2 navigationWrapper) {
        this.navigationWrapper = navigationWrapper;
    }

    /**
     * Returns the first route's raw bytes on success. It returns null when there is no route, no
     * traffic status or any exception, and then leaves the fields unchanged. Synchronization keeps
     * the clear and addAll of one caller from interleaving with another.
     */
    public synchronized byte[] parseRouteBytes(byte[] bytes) {
        try {
            RouteSearchResult routeSearchResult = NavigationRouteParserJson.parseRouteResponse(bytes, null, -1, navigationWrapper);
            if (routeSearchResult != null && routeSearchResult.routes != null && routeSearchResult.routes.size() >= 1) {
                RouteData routeData = routeSearchResult.routes.get(0);
                if (routeData != null && routeData.trafficStatuses != null && routeData.trafficStatuses.size() >= 1) {
                    trafficStatuses.clear();
                    trafficStatuses.addAll(routeData.trafficStatuses);
                    routeId = routeData.getRouteId();
                    return routeData.rawData;
                }
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
        return null;
    }

}
