package com.didi.hawiinav.route.data;

/**
 * A pass point of a route: its POI, its place in the request's pass-point list and the index of
 * the shape point where the route reaches it (-1 when unknown).
 */
public class RoutePoint extends Poi {
    public int passIndex = -1;
    public int coorIndex = -1;
    public int eta;
    public int eda;

    public RoutePoint() {
    }

    public RoutePoint(RoutePoint other) {
        uid = other.uid;
        name = other.name;
        addr = other.addr;
        point = other.point;
        passIndex = other.passIndex;
        coorIndex = other.coorIndex;
        eta = other.eta;
        eda = other.eda;
    }
}
