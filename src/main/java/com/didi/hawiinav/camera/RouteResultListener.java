/*
 * Receives NavDynamicUpdater's outcome: a matching dynamic route or null, with message "0".
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.outer.navigation.RoutePlanDescriptorImpl;

public interface RouteResultListener {
    void onResult(RoutePlanDescriptorImpl result, String msg);
}
