package com.didi.hawiinav.route.data;

import com.didi.map.core.point.GeoPoint;

/**
 * A route end or via point: a map point, or else a name the route server looks up.
 */
public class Poi {
    public String uid = "";
    public String name = "";
    public String addr = "";
    public GeoPoint point;

    public Poi copy() {
        Poi poi = new Poi();
        poi.uid = uid;
        poi.name = name;
        poi.addr = addr;
        poi.point = point == null ? null : new GeoPoint(point);
        return poi;
    }
}
