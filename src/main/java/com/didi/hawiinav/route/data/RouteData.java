package com.didi.hawiinav.route.data;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;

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
    /** Traffic as flat triples (status, start index, end index); trafficInfo is the same list. */
    public final List<Integer> trafficValues = new ArrayList<>();
    public final List<Integer> trafficInfo = trafficValues;
    public final ArrayList<GeoPoint> geoPoints = points;
    /** Start, via points and destination; a route without them has its shape's ends as nodes. */
    public final List<RouteNode> nodes = new ArrayList<>();
    public final ArrayList<Integer> indexes = new ArrayList<>();
    public String planName;
    public String summary;
    public long timestamp = System.currentTimeMillis();
    public int retCode;
    private final RouteDestinations destinations = new RouteDestinations();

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

    public String routeId() {
        return getRouteId();
    }

    public int distance() {
        return distance;
    }

    public String routeSummary() {
        return summary;
    }

    public RouteDestinations destinations() {
        return destinations;
    }

    public int getNodeCount() {
        return nodes.isEmpty() && points.size() > 1 ? 2 : nodes.size();
    }

    public RouteNode getRoutePoint(int i) {
        if (!nodes.isEmpty()) {
            return nodes.get(i);
        }
        int index = i == 0 ? 0 : points.size() - 1;
        return points.isEmpty() ? null : new RouteNode(i == 0 ? 0 : 1, index, points.get(index));
    }

    public RouteNode startNode() {
        return getNodeCount() == 0 ? null : getRoutePoint(0);
    }

    public RouteNode endNode() {
        return getNodeCount() == 0 ? null : getRoutePoint(getNodeCount() - 1);
    }

    public ArrayList<LatLng> latLngPoints() {
        ArrayList<LatLng> list = new ArrayList<>(points.size());
        for (GeoPoint p : points) {
            list.add(NavigationWrapperUtil.toLatLng(p));
        }
        return list;
    }

    public String keyRoadName() {
        return keyRoadName;
    }

    public void setKeyRoadName(String keyRoadName) {
        this.keyRoadName = keyRoadName;
    }
}
