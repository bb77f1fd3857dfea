package com.didi.map.google.model;

import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;

/**
 * The result of a route-plan request, null when it failed.
 */
public class RoutePlanWrapper {
    private final RoutePlanRes plan;

    public RoutePlanWrapper(RoutePlanRes plan) {
        this.plan = plan;
    }

    public RoutePlanRes getPlan() {
        return plan;
    }
}
