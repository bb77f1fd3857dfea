package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;

/**
 * Mutable holder for one pass point of an order. All fields are set through setters, and there is
 * no constructor with arguments.
 */
public class DidiPassPointInfo {

    /**
     * Point types and OD types are separate value sets that overlap numerically, so 0 means start
     * in one and origin in the other. Never compare values across the two sets.
     */
    public static final int POINT_TYPE_START = 0; //pass point type of start
    public static final int POINT_TYPE_PASS = 1; //pass point type of pass
    public static final int POINT_TYPE_END = 2;  //pass point type of end

    public static final int OD_TYPE_ORIGIN = 0;         // passpoint type of origin
    public static final int OD_TYPE_DESTINATION = 1;    // passpoint type of destination
    public static final int OD_TYPE_ROUTE = 2;          // passpoint type of route point

    /**
     * Default for circleIndex. A new instance has no circle and a circleRadius of 0.
     */
    public static final int CIRCLE_INDEX_NONE = -1; //pass point has no set circle

    //orderId
    private long orderId;
    // passpoint type of orgin or destination or route point
    private int odType;
    // pass point type of start or pass or end
    private int pointType;
    //lat
    private double lat;
    //lng
    private double lng;
    //pass point decorate circle lat lng
    private LatLng position;
    //pass point decorate circle index
    private int circleIndex = CIRCLE_INDEX_NONE;
    //pass point radius
    private float circleRadius = 0;
    //pass point address name
    private String pointAddressName;

    /**
     * position is kept apart from lat and lng and may be null until it is set.
     */
    public LatLng getPosition() {
        return position;
    }

    public int getCircleIndex() {
        return circleIndex;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getOdType() {
        return odType;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getPointAddressName() {
        return pointAddressName;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setCircleIndex(int circleIndex) {
        this.circleIndex = circleIndex;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPointAddressName(String pointAddressName) {
        this.pointAddressName = pointAddressName;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    /**
     * position is not included in this text.
     */
    @Override
    public String toString() {
        return "DidiPassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                ", circleIndex=" + circleIndex +
                ", circleRadius=" + circleRadius +
                ", pointAddressName='" + pointAddressName + '\'' +
                '}';
    }
}
