/*
 * Turns a route's traffic status list into parallel data: one start point per status, plus three
 * integers per status (eventType, coorStart, coorEnd) in one flat list. The builder remembers the
 * last route by id and drops its stored points and indexes when a route with another id arrives. A
 * successful build stores the new points and index array. Builds are synchronized on the instance.
 */
package com.didi.hawiinav.camera;

import android.text.TextUtils;

import com.didi.map.core.point.GeoPoint;
import com.didi.navi.core.model.car.RouteGuidanceTrafficStatus;
import com.didi.hawiinav.route.data.RouteData;

import java.util.ArrayList;
import java.util.List;

/**
 * 构造交通状况
 */

public class TrafficStatusBuilder {

    /**
     * Entry i of points matches trafficStatus entries 3i to 3i+2.
     */
    public class TrafficResult {
        public String routeId;
        public ArrayList<GeoPoint> points;
        public ArrayList<Integer> trafficStatus;
    }

    /**
     * Sized to the route's point count; only entry 0 is set, to 0.
     */
    private int[] indexes; //下标索引
    private ArrayList<GeoPoint> points;
    private RouteData route;

    /**
     * 填充路况数据
     */
    private boolean fillTrafficData(ArrayList<GeoPoint> routePoints,
            List<RouteGuidanceTrafficStatus> trafficInfoList, ArrayList<GeoPoint> pointList,
            ArrayList<Integer> trafficData, int[] indexes) {
        if (routePoints == null || routePoints.size() < 2) {
            return false;
        }
        if (pointList == null || trafficData == null) {
            return false;
        }
        if (trafficInfoList == null || trafficInfoList.size() == 0) {
            return false;
        }

        for (int i = 0; i < trafficInfoList.size(); i++) {
            pointList.add(trafficInfoList.get(i).startGeoPoint);
        }
        indexes[0] = 0;
        // Two statuses give two points and six integers.
        for (int i = 0; i < trafficInfoList.size(); i++) {
            RouteGuidanceTrafficStatus trafficInfo = trafficInfoList.get(i);
            trafficData.add(trafficInfo.eventType);
            trafficData.add(trafficInfo.coorStart);
            trafficData.add(trafficInfo.coorEnd);
        }

        if (pointList.size() == 0 || trafficData.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns its argument unchanged.
     */
    public int toIndex(int index) {
        return index;
    }

    public synchronized TrafficResult buildTrafficResult(RouteData route, List<RouteGuidanceTrafficStatus> trafficInfoList) {
        if (route == null) {
            return null;
        }
        ArrayList<GeoPoint> routePoints = route.points;
        if (routePoints == null || routePoints.size() < 2) {
            return null;
        }
        // Ids compare null-safely; with an equal id the earlier route object is kept, so its
        // points are the ones used below.
        if (this.route == null || !TextUtils.equals(this.route.getRouteId(), route.getRouteId())) {
            this.indexes = null;
            this.points = null;
            this.route = route;
        }

        // The reset above has already happened when this returns null for missing traffic.
        if (trafficInfoList == null || trafficInfoList.size() == 0) {
            return null;
        }

        try {
            int[] indexes = new int[this.route.points.size()];
            ArrayList<GeoPoint> pointList = new ArrayList<GeoPoint>();
            ArrayList<Integer> trafficData = new ArrayList<Integer>();
            boolean ret = fillTrafficData(this.route.points, trafficInfoList, pointList, trafficData, indexes);
            if (ret && pointList.size() > 0 && trafficData.size() > 0) {
                this.indexes = indexes;
                this.points = pointList;
                TrafficResult result = new TrafficResult();
                result.routeId = this.route.getRouteId();
                result.points = pointList;
                result.trafficStatus = trafficData;
                return result;
            }
        } catch (Exception e) {
            // Any exception while filling yields null and leaves the stored state as it was.
            return null;
        }
        return null;
    }

}
