package com.didi.map.google;

import com.google.android.gms.maps.model.LatLng;

/**
 * Told where a location was matched onto the route.
 */
public interface AttachRouteCallback {
    void onAttach(float distance, LatLng point, boolean isInEnd);
}
