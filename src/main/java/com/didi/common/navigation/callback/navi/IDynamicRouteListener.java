package com.didi.common.navigation.callback.navi;

/**
 * A faster route found on the way: its search progress and result, the route, and how it changes
 * the arrival time and remaining distance.
 */
public interface IDynamicRouteListener {
    void onDynamicRouteProgress(int progress);

    void onDynamicRouteResult(int result, int errorCode);

    void onDynamicRouteFound(long routeId, int value);

    void onDynamicRoute(long routeId, int color);

    void onEtaChanged(int etaDirect, int etaChange);

    void onRemainDistanceChanged(int remainDistance);
}
