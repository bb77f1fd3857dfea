/*
 * Contract for requesting capacities around a location, with results returned through the given
 * callback.
 */
package com.didi.map.flow.scene.mainpage.car;

import com.didi.common.map.model.LatLng;
import com.didi.map.flow.component.sliding.IRequestCapacityCallback;

public interface ICapacitiesGetter {
    void requestCapacities(LatLng latLng, IRequestCapacityCallback callback);
}
