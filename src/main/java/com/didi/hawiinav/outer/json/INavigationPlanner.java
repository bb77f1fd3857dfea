/*
 * Declares the planning call that takes a driver route request, a callback parameter object and a
 * route type.
 */
package com.didi.hawiinav.outer.json;

import androidx.annotation.Keep;

import com.didi.navi.outer.json.DriverRouteParamReq;

@Keep
public interface INavigationPlanner {
    /**
     * 路线规划
     */
    public void doOutWaySearch(DriverRouteParamReq param, NavigationPlanParamWrapperJson2 callback, int routeType);
}
