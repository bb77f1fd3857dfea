/*
 * Single-method callback interface that receives a LocationResult.
 */
package com.didi.hawiinav.camera;

import com.didi.map.location.LocationResult;

public interface LocationResultListener {
    void onLocationResult(LocationResult result);
}
