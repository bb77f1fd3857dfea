/*
 * Holds mutable request parameters for a driver order-route query, filled either through the
 * setters or through the six-argument constructor. Defaults are routePreference 260, sourceType 0,
 * an empty extra string, vehicleType TYPE_ORDER and startTime 0. orderId starts as null and
 * endTime as 0.
 */
package com.didi.common.navigation.data;

public class DriverOrderRouteReqParam {

    /**
     * These are values for vehicleType; the setter and the constructor accept any int, not only
     * these two.
     */
    public static final int TYPE_ORDER = 1;//order
    public static final int TYPE_CAR = 4;//car

    private int routePreference = 260;//路线偏好：目的地以东/目的地以西/小路/省费
    private String orderId;
    private long endTime;
    private int sourceType = 0;
    private  String extra = "";
    private int vehicleType = TYPE_ORDER;
    private long startTime = 0;

    public DriverOrderRouteReqParam() {
    }

    public int getRoutePreference() {
        return routePreference;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getExtra() {
        return extra;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setRoutePreference(int routePreference) {
        this.routePreference = routePreference;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Sets every field except orderId, which stays null until setOrderId is called; a null extra
     * passed here replaces the empty-string default.
     */
    public DriverOrderRouteReqParam(String extra, int vehicleType, int routePreference, int sourceType, long startTime, long endTime){
        this.extra = extra;
        this.vehicleType = vehicleType;
        this.routePreference = routePreference;
        this.sourceType = sourceType;
        this.startTime = startTime;
        this.endTime  = endTime;
    }

}
