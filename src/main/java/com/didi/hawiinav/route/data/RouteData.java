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
    public String args;
    public String routeJson;
    public long parseTime;
    public long createTime = System.currentTimeMillis();
    /** Minutes the server's dynamic route saves against the original one. */
    public long dynamicEta;
    public long distanceDiff;
    public int routeFlag;
    public int routeMode;
    public byte[] navExtra;
    public RouteExtra routeExtra;
    public DynamicInfo dynamicInfo;
    private final List<RoutePoint> passPoints = new ArrayList<>();
    private int passedIndex = -1;
    private int confidence;
    private int routeType;
    private int routeReqType;
    private String startNaviSentence;
    private Poi startPoi;
    private Poi endPoi;
    private Object navEngine;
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

    public void setConfidence(double confidence) {
        this.confidence = (int) confidence;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public int getRouteReqType() {
        return routeReqType;
    }

    public void setRouteReqType(int routeReqType) {
        this.routeReqType = routeReqType;
    }

    public String getStartNaviSentence() {
        return startNaviSentence;
    }

    public void setStartNaviSentence(String startNaviSentence) {
        this.startNaviSentence = startNaviSentence;
    }

    public Poi getStartPoi() {
        return startPoi;
    }

    public void setStartPoi(Poi startPoi) {
        this.startPoi = startPoi;
    }

    public Poi getEndPoi() {
        return endPoi;
    }

    public void setEndPoi(Poi endPoi) {
        this.endPoi = endPoi;
    }

    /** The guidance engine that holds this route. */
    public Object getNavEngine() {
        return navEngine;
    }

    public void setListener(Object navEngine) {
        this.navEngine = navEngine;
    }

    /** Mean speed over the route in meters per second, 0 without a time. */
    public float getSpeed() {
        return time <= 0 ? 0 : distance / (time * 60f);
    }

    public void addPassPoint(RoutePoint point) {
        passPoints.add(point);
    }

    public List<RoutePoint> getPassPoints() {
        return passPoints;
    }

    public int getPassPointCount() {
        return passPoints.size();
    }

    public RoutePoint getPassPoint(int i) {
        return i < 0 || i >= passPoints.size() ? null : passPoints.get(i);
    }

    /** Index of the last pass point reached, -1 before the first. */
    public int getPassedIndex() {
        return passedIndex;
    }

    public void setPassedIndex(int passedIndex) {
        this.passedIndex = passedIndex;
    }

    /** Marks the next pass point reached; returns 1 when that was the last one, 0 otherwise, -1 when none is left. */
    public int passNext() {
        if (passedIndex + 1 >= passPoints.size()) {
            return -1;
        }
        passedIndex++;
        return passedIndex + 1 == passPoints.size() ? 1 : 0;
    }

    /** Time left (seconds) and distance left (meters) to the destination. */
    public void updateEtaEda(int eta, int eda) {
        this.time = (eta + 59) / 60;
        this.distance = eda;
    }

    public void updatePassPointEtaEda(int index, int eta, int eda) {
        RoutePoint point = getPassPoint(index);
        if (point != null) {
            point.eta = eta;
            point.eda = eda;
        }
    }

    public static class RouteExtra {
        public int routeIndex;
    }

    /** For a dynamic route: the route it replaces and the seconds until the next check. */
    public static class DynamicInfo {
        public String originalRouteId;
        public int interval;
    }

    /** The point index the passed part of the line is cut at, -1 for none. */
    public int cutPointIndex = -1;
    public boolean hasViaPoints;
    public List<LatLng> viaPoints;
    /** The circle drawn from the cut point to the destination, and its fill and border colours. */
    public LatLng circleCenter;
    public int circleColor;
    public int circleBorderColor;
    /** Points on the line with the times they stand for, one to one. */
    public final ArrayList<LatLng> pointLatLngs = new ArrayList<>();
    public final ArrayList<Long> pointTimes = new ArrayList<>();
    /** Point indexes where the line's coloured sections start, and their colours. */
    public int[] sectionIndexes;
    public int[] sectionColors;
    /** The route's traffic as the engine takes it. */
    public byte[] trafficData;
    /** Where the route came from: 1 for a passenger route handed in by the app. */
    public int source;
    public boolean finished;
    public LatLng currentPosition;
    public int passedCount;
    public int remainingCount;
}
