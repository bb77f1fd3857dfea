package com.didi.navi.outer.navigation;

/**
 * Dynamic rerouting: a better route found, replaced, expired, and the progress of the search.
 */
public interface DynamicRouteListener {
    default void onDynamicRouteFound(long routeId, int value) {
    }

    default void onDynamicRouteReplaced(long routeId, int color) {
    }

    default void onDynamicRouteExpired(long routeId, int value) {
    }

    default void onDynamicRouteProgress(int progress) {
    }

    default void onDynamicRouteResult(int result, int errorCode) {
    }

    default void onDynamicRoute(long routeId, int color) {
    }

    default void onEtaChanged(int etaDirect, int etaChange) {
    }

    default void onRemainDistanceChanged(int remainDistance) {
    }

    default void onRouteCalculateStart(int abTest) {
    }

    default void onMultiRouteClicked(long routeId, int type) {
    }

    default void onDynamicRouteChosen(int abTest, int type) {
    }

    default void onRouteChoosed(int abTest, int type) {
    }

    default void onRouteDurationChange(long eta, int abTest) {
    }
}
