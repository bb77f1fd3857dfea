package com.didi.hawiinav.route.data;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * One route of a plan as the guidance engine and the overlays use it: id, shape, time and
 * distance, road names, traffic and the raw route data it was parsed from.
 */
public class RouteData {
    public long routeId;
    /** Time left in minutes and distance left in meters. */
    public int time;
    public int distance;
    public String formattedDistance;
    public String keyRoadName;
    public byte[] rawData;
    /** The route's shape; mapPoints is the same list under the guidance engine's name. */
    public final ArrayList<GeoPoint> points = new ArrayList<>();
    public final ArrayList<GeoPoint> mapPoints = points;
    public final List<RouteSectionWithName> roadNames = new ArrayList<>();
    public final List<RouteSectionWithName> linkRoadNames = new ArrayList<>();
    public final List<LatLng> trafficLights = new ArrayList<>();
    public final List<RouteGuidanceTrafficStatus> trafficStatuses = new ArrayList<>();
    public final List<Integer> trafficValues = new ArrayList<>();

    public RouteData() {
    }

    public RouteData(int time, int distance) {
        this.time = time;
        this.distance = distance;
    }

    public String getRouteId() {
        return String.valueOf(routeId);
    }

    public void setRouteId(String routeId) {
        this.routeId = Long.parseLong(routeId);
    }

    public String keyRoadName() {
        return keyRoadName;
    }

    public void setKeyRoadName(String keyRoadName) {
        this.keyRoadName = keyRoadName;
    }
}
