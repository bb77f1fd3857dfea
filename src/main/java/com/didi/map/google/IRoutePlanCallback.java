/*
 * Reports the start of a route-plan request, then a RoutePlanWrapper or an error text.
 */
package com.didi.map.google;

import com.didi.map.google.model.RoutePlanWrapper;

public interface IRoutePlanCallback {
    void onStart();
    void onResult(RoutePlanWrapper res, String error);
}
