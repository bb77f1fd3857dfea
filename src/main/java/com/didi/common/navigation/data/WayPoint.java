package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;

/**
 * A point the route passes on its way.
 */
public class WayPoint {
    public LatLng point;
    public String name;
    public int index;

    public WayPoint() {
    }

    public WayPoint(LatLng point, String name) {
        this.point = point;
        this.name = name;
    }
}
