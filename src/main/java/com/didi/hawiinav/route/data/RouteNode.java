package com.didi.hawiinav.route.data;

import com.didi.map.core.point.GeoPoint;

/**
 * A node of a route (start, via point, destination): its kind, the index of its shape point and
 * the point itself.
 */
public class RouteNode {
    public int type;
    public int index;
    public GeoPoint point;

    public RouteNode(int type, int index, GeoPoint point) {
        this.type = type;
        this.index = index;
        this.point = point;
    }
}
