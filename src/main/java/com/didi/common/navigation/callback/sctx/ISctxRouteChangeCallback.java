package com.didi.common.navigation.callback.sctx;

import com.didi.common.map.model.LatLng;

/**
 * The driver's route changed: where the driver is and the new route's ends.
 */
public interface ISctxRouteChangeCallback {
    void onRouteChanged(LatLng driver, LatLng startPoint, LatLng endPoint);
}
