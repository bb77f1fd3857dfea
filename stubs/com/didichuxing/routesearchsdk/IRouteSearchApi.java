// Stand-in for the route search SDK's API (com.didichuxing.routesearchsdk).
package com.didichuxing.routesearchsdk;

public interface IRouteSearchApi {
    void searchRoute(RouteSearchParam param, IRouteSearchCallback callback);
}
