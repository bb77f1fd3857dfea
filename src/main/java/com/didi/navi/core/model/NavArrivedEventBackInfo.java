package com.didi.navi.core.model;

import com.didi.map.core.point.GeoPoint;

/**
 * Arrival at a destination: the raw and matched car points, the destination and its number.
 */
public class NavArrivedEventBackInfo {
    private GeoPoint originalPoint;
    private GeoPoint matchedPoint;
    private GeoPoint destPoint;
    private int destNo;
    private String routeId;
    private int callBackType;

    public GeoPoint getOriginalPoint() {
        return originalPoint;
    }

    public void setOriginalPoint(GeoPoint originalPoint) {
        this.originalPoint = originalPoint;
    }

    public GeoPoint getMatchedPoint() {
        return matchedPoint;
    }

    public void setMatchedPoint(GeoPoint matchedPoint) {
        this.matchedPoint = matchedPoint;
    }

    public GeoPoint getDestPoint() {
        return destPoint;
    }

    public void setDestPoint(GeoPoint destPoint) {
        this.destPoint = destPoint;
    }

    public int getDestNo() {
        return destNo;
    }

    public void setDestNo(int destNo) {
        this.destNo = destNo;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public int getCallBackType() {
        return callBackType;
    }

    public void setCallBackType(int callBackType) {
        this.callBackType = callBackType;
    }
}
