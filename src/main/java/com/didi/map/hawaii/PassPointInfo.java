package com.didi.map.hawaii;

/**
 * A pass point (pick-up or drop-off) of a shared trip, as the route server gives it.
 */
public class PassPointInfo {
    private String orderId;
    private int odType;
    private int pointType;
    private float latitude;
    private float longitude;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOdType() {
        return odType;
    }

    public void setOdType(Integer odType) {
        this.odType = odType == null ? 0 : odType;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(Integer pointType) {
        this.pointType = pointType == null ? 0 : pointType;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude == null ? 0f : latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude == null ? 0f : longitude;
    }
}
