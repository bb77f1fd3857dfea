// Stand-in for the route search SDK's callback (com.didichuxing.routesearchsdk).
package com.didichuxing.routesearchsdk;

import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;

public interface IRouteSearchCallback {
    void onBeginToSearch();

    /**
     * The plan found, or null when the search failed; the message says why.
     */
    void onFinishToSearch(RoutePlanRes res, String msg);
}
