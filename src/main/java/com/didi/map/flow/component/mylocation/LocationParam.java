/*
 * Bundles the map and context that MyLocation and MyLocationMarker read when they are created.
 */
package com.didi.map.flow.component.mylocation;

import android.content.Context;

import com.didi.common.map.Map;

public class LocationParam {

    public Context context;

    public Map map;

    public LocationParam(Map map, Context context) {
        this.map = map;
        this.context = context;
    }
}
