package com.didi.map.google.model;

import com.didi.map.google.BizUtil;
import com.didi.map.google.proto.DriverOrderRouteRes;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.wire.Message;

import java.util.List;

/**
 * An order-route response, for the driver or for the passenger.
 */
public class OrderRouteRes {
    private final DriverOrderRouteRes driverRes;
    private final MapPassengeOrderRouteRes passengerRes;

    public OrderRouteRes(DriverOrderRouteRes driverRes) {
        this.driverRes = driverRes;
        this.passengerRes = null;
    }

    public OrderRouteRes(MapPassengeOrderRouteRes passengerRes) {
        this.driverRes = null;
        this.passengerRes = passengerRes;
    }

    /**
     * The parsed response when it holds a route, else null.
     */
    public Message getRoute() {
        return routePoints() == null ? null : driverRes != null ? driverRes : passengerRes;
    }

    private DiffGeoPoints routePoints() {
        return driverRes != null ? driverRes.routePoints : passengerRes != null ? passengerRes.routePoints : null;
    }

    public String getDistance() {
        Integer d = driverRes != null ? driverRes.distance : passengerRes != null ? passengerRes.distance : null;
        return d == null ? null : String.valueOf(d);
    }

    public int getEta() {
        Integer eta = driverRes != null ? driverRes.eta : passengerRes != null ? passengerRes.eta : null;
        return eta == null ? 0 : eta;
    }

    public List<LatLng> getRoutePoints() {
        DiffGeoPoints points = routePoints();
        return points == null ? null : BizUtil.decodeDiffPoints(points);
    }
}
