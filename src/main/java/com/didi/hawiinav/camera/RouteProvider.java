/*
 * Source of the current route and its dynamic replacement, both called from NavDynamicUpdater's
 * fetch task.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;

public interface RouteProvider {
    RoutePlanDescriptorImpl getRoute();

    RoutePlanDescriptorImpl getDynamicRoute();
}
