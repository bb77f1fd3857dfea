package com.didi.map.google.model;

import com.didi.map.google.BizUtil;
import com.didi.map.google.proto.DriverOrderRouteRes;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's route from an order-route response: its points, distance (m) and eta (min).
 */
public class NaviRoute {
    private final List<LatLng> points;
    private final int distance;
    private final int eta;

    public NaviRoute(DriverOrderRouteRes res) {
        points = res == null ? new ArrayList<LatLng>() : BizUtil.decodeDiffPoints(res.routePoints);
        distance = res == null || res.distance == null ? 0 : res.distance;
        eta = res == null || res.eta == null ? 0 : res.eta;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * The route points again, as the navigation adapter reads them.
     */
    public List<LatLng> getMultiColorLineInfos() {
        return points;
    }

    /**
     * The eta in minutes, as the navigation adapter reads it.
     */
    public int getRoadNames() {
        return eta;
    }
}
