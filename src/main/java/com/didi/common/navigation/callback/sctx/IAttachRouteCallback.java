package com.didi.common.navigation.callback.sctx;

import com.didi.common.map.model.LatLng;

/**
 * Where the driver is matched onto the route, how far along, and whether on a road.
 */
public interface IAttachRouteCallback {
    void onAttachRoute(float distance, LatLng point, boolean driverRoad);
}
