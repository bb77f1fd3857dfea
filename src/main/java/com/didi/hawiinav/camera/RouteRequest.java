/*
 * Plain holder for a route request, with priority 1, an empty label and zero flags unless set
 * otherwise.
 */
package com.didi.hawiinav.camera;

import com.didi.hawiinav.route.data.Poi;
import com.didi.map.core.point.GeoPoint;

public class RouteRequest {
    public int routeType;
    public Poi poi;
    public GeoPoint startPoint;
    public GeoPoint endPoint;
    public int priority = 1;
    public byte flags;
    public String label = "";

    public RouteRequest(Poi poi) {
        // Stores the result of poi.copy(); a null poi throws NullPointerException.
        this.poi = poi.copy();
        this.flags = (byte) 0;
    }

    public RouteRequest() {
    }
}
