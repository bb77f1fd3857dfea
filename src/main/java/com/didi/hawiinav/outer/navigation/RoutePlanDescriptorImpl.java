/*
 * Adapts a RouteData to the NavigationPlanDescriptor contract. Most getters read the wrapped route
 * and return null, -1, 0 or an empty string when it is null. getNodes and getRoutePoints instead
 * delegate to an OnNavigationPlanner set through setPlanner, but only while NavUtils2.logDir is
 * non-empty. isValid reports whether such a planner is set, not whether a route is present.
 * Destination queries wrap RouteDestinations records in DestinationStateImpl.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.common.utils.RouteUtils;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RouteDestinations;
import com.didi.hawiinav.route.data.RouteNode;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationPlanner;
import com.didi.navi.outer.wrapper.NavigationWrapperUtil;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanDescriptorImpl implements NavigationPlanDescriptor {
    /**
     * Public and mutable, and every getter reads it at call time, so replacing it changes all
     * later answers.
     */
    public RouteData route;

    /**
     * Set only through setPlanner; it also decides isValid.
     */
    private OnNavigationPlanner proxy = null;

    public RoutePlanDescriptorImpl(RouteData route) {
        this.route = route;
    }

    @Override
    public String getPlanName() {
        if (route == null)
            return null;

        return route.planName;
    }

    @Override
    public String getRouteName() {
        return null;
    }

    /**
     * Returns an empty string rather than null when route is missing, unlike getPlanName.
     */
    public String getKeyRoadName() {
        if (route == null) {
            NavLog.log("navsdk", "keyRoadName route==null");
            return "";
        }
        return route.keyRoadName();
    }
    @Override
    public List<NavigationNodeDescriptor> getNodes() {
        // The proxy is used only when logDir is non-empty; with an empty logDir, a set proxy is
        // ignored and route is read instead.
        if (proxy != null && !StringUtil.isEmpty(NavUtils2.logDir)) {
            NavUtils2.logWarn("NavigationPlanDescriptor getWayPoints proxy");
            return proxy.getNodes();
        } else if (route != null) {
            int nodeCount = route.getNodeCount();
            // Returns null, not an empty list, when there are no nodes or no geometry.
            if (nodeCount <= 0) {
                return null;
            }

            ArrayList<GeoPoint> geoPoints = route.geoPoints;
            if (geoPoints == null) {
                return null;
            }

            int pointCount = geoPoints.size();
            if (pointCount == 0) {
                return null;
            }


            List<NavigationNodeDescriptor> descriptors = new ArrayList<>();
            for (int i = 0; i < nodeCount; i++) {
                RouteNode routePoint = route.getRoutePoint(i);
                // Nodes with a negative type or an index outside geoPoints are skipped, so the
                // result can be shorter than nodeCount, while nodeIndex keeps the original
                // position i. Example: with three nodes where node 1 has index 500 on a 100-point
                // route, the descriptors carry nodeIndex 0 and 2.
                if (routePoint != null && (routePoint.type >= 0 && routePoint.index < geoPoints.size() && routePoint.index >= 0)) {
                    GeoPoint geoPoint = geoPoints.get(routePoint.index);
                    NavigationNodeDescriptor descriptor = new NavigationNodeDescriptor();
                    descriptor.nodeType = routePoint.index;
                    descriptor.point = NavigationWrapperUtil.toLatLng(geoPoint);
                    descriptor.nodeIndex = i;
                    descriptors.add(descriptor);
                }
            }


            return descriptors;
        } else {
            return null;
        }
    }

    @Override
    public LatLng getStartPoint() {
        if (route != null && route.startNode() != null) {
            return NavigationWrapperUtil.toLatLng(route.startNode().point);
        } else {
            return null;
        }
    }

    @Override
    public LatLng getDestination() {
        if (route != null && route.endNode() != null) {
            return NavigationWrapperUtil.toLatLng(route.endNode().point);
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<Integer> getIndexes() {
        return route.indexes;
    }

    @Override
    public int getTotalLength() {
        // Sums the distance over the whole polyline, from point 0 to the last, through RouteUtils;
        // returns -1 when route is null.
        return route == null ? -1 : (int) RouteUtils.calcRouteDistance(route.geoPoints, 0, route.geoPoints.size() - 1, 0, 0);
    }

    @Override
    public int getRouteLevel() {
        return 0;
    }

    @Override
    public String getRouteDescription() {
        return "";
    }

    @Override
    public int getTime() {
        if (route == null) {
            NavLog.log("navsdk", "getTime route==null");
            return 0;
        }
        NavLog.log("navsdk", "getTime:" + route.time);
        return route.time;
    }

    @Override
    public int getDistance() {
        // Takes the distance that RouteData reports, rather than summing geoPoints as
        // getTotalLength does.
        return route == null ? -1 : route.distance();
    }

    /**
     * Returns 0 rather than -1 when route is null.
     */
    @Override
    public int getDistanceAt(int pieceIndex) {
        // metres between route point pieceIndex and the next one
        return route == null ? 0 : (int) RouteUtils.calcRouteDistance(route.geoPoints, pieceIndex, pieceIndex + 1, 0, 0);
    }

    @Override
    public List<LatLng> getRoutePoints() {
        // Uses the same proxy rule as getNodes: the proxy is used only while logDir is non-empty.
        if (proxy != null && !StringUtil.isEmpty(NavUtils2.logDir)) {
            NavUtils2.logWarn("NavigationPlanDescriptor getRoutePoints proxy");
            return proxy.getRoutePoints();
        } else if (route != null) {
            NavUtils2.logWarn("NavigationPlanDescriptor getRoutePoints normal routeid = " + route.routeId());

            ArrayList<GeoPoint> geoPoints = route.geoPoints;
            if (geoPoints == null)
                return null;

            int count = geoPoints.size();
            if (count == 0) {
                return null;
            }


            // Sized to count up front. Null GeoPoints and failed conversions are skipped, so the
            // list may end up with fewer than count entries.
            List<LatLng> latLngPoints = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                GeoPoint geoPoint = geoPoints.get(i);
                if (geoPoint != null) {
                    LatLng latlng = NavigationWrapperUtil.toLatLng(geoPoint);
                    if (latlng != null) {
                        latLngPoints.add(latlng);
                    }
                }
            }
            return latLngPoints;
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<LatLng> getShapePoints() {
        // Unlike getRoutePoints, this never consults the proxy and returns RouteData's own LatLng
        // list.
        if (route == null)
            return null;

        return route.latLngPoints();
    }

    @Override
    public boolean isTollRoute() {
        return false;
    }

    @Override
    public boolean isHighwayRoute() {
        return false;
    }

    @Override
    public long getRouteTimestamp() {
        if (route != null) {
            return route.timestamp;
        }

        return 0l;
    }

    @Override
    public NavigationWrapper.DestinationState getDestinationState(int index) {
        if (route == null) {
            return null;
        }

        // The record is always wrapped; DestinationStateImpl answers -1 counts and false if that
        // record is null.
        RouteDestinations.DestinationRecord s = route.destinations().get(index);
        return new DestinationStateImpl(s);
    }

    @Override
    public NavigationWrapper.DestinationState getCurrentDestinationState() {
        if (route == null) {
            return null;
        }
        // Reports the last destination record.
        RouteDestinations.DestinationRecord record = route.destinations().last();

        return new DestinationStateImpl(record);
    }

    /**
     * True only when a planner is set, whatever the state of route.
     */
    @Override
    public boolean isValid() {
        return proxy != null;
    }

    /**
     * Each getter forwards to the record and falls back to -1 for counts, or false for isArrived,
     * when the record is null.
     */
    public static class DestinationStateImpl implements NavigationWrapper.DestinationState {
        private RouteDestinations.DestinationRecord state;

        public DestinationStateImpl(RouteDestinations.DestinationRecord state) {
            this.state = state;
        }

        @Override
        public int getTotalCount() {
            if (state != null) {
                return state.totalCount();
            }

            return -1;
        }

        @Override
        public int getArrivedCount() {
            if (state != null) {
                return state.arrivedCount();
            }

            return -1;
        }

        @Override
        public int getRemainingCount() {
            if (state != null) {
                return state.remainingCount();
            }

            return -1;
        }

        @Override
        public boolean isArrived() {
            if (state != null) {
                return state.isArrived();
            }

            return false;
        }
    }

    @Override
    public void setPlanner(OnNavigationPlanner planer) {
        // The logged flag is true when the planner being set is null.
        NavUtils2.logWarn("NavigationPlanDescriptor setRouteProxy proxy:" + (planer == null));
        this.proxy = planer;
    }

    @Override
    public String getRouteId() {
        if (route == null) {
            return null;
        } else {
            return route.routeId();
        }
    }

    @Override
    public String getRouteSummary() {
        if (route == null) {
            return null;
        } else {
            return route.routeSummary();
        }
    }

    @Override
    public List<String> getRoadNames() {
        throw new RuntimeException();
    }
}
