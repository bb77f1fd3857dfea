/*
 * Callback through which the navigation engine reports off-route events with their session data,
 * route changes and cancellation.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.core.engine.car.NavigationWrapperV2.OutWayEvent;
import com.didi.hawiinav.route.data.RouteData;

public interface NavEngineCallback {
    void onNaviData(OutWayEvent outWayEvent, NavSession navSession);

    void onRouteChanged(RouteData routeData);

    void cancel();
}
