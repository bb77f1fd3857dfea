package com.didi.map.flow.component.walkroute;

import com.didi.common.map.model.LatLng;

/**
 * Where the walk starts and ends.
 */
public class WalkRouteParam {
    public LatLng start;
    public LatLng end;
}
