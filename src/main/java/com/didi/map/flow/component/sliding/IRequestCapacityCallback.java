package com.didi.map.flow.component.sliding;

import com.didi.common.map.model.LatLng;
import com.didichuxing.carsliding.model.RenderParams;

/**
 * Answer of a request for the cars around a point: the cars to draw and how.
 */
public interface IRequestCapacityCallback {
    void onRequest(int bizId, LatLng position, RenderParams renderParams);
}
