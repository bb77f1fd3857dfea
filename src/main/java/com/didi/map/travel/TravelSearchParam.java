/*
 * Bundles the inputs of a route search, such as position, motion, way points, size, vehicle, raw
 * data and route id, as public mutable fields.
 */
package com.didi.map.travel;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationAttachResult;

import java.util.List;

public class TravelSearchParam {
    public NavigationAttachResult attachResult;
    public LatLng origin;
    public float speed;
    public List<LatLng> wayPoints;
    public float bearing;
    public int width;
    public int height;
    public GeoPoint geoPoint;
    public byte[] data = null;
    public String vehicle;
    public int accuracy;
    public String routeId;
}
