package com.didi.hawiinav.v2.request.params;

/**
 * Who asks for a route: the driver's ticket, phone and id, the app version, city and business
 * type, and the request mode (the order's route scene) that picks the route endpoint.
 */
public class DriverParams {
    private final String ticket;
    private final String phone;
    private final String userId;
    private final String didiVersion;
    private final String cityId;
    private final int bizType;
    private final int mode;

    public DriverParams(String ticket, String phone, String userId, String didiVersion, String cityId,
                        int bizType, int mode) {
        this.ticket = ticket;
        this.phone = phone;
        this.userId = userId;
        this.didiVersion = didiVersion;
        this.cityId = cityId;
        this.bizType = bizType;
        this.mode = mode;
    }

    public String getTicket() {
        return ticket;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getDidiVersion() {
        return didiVersion;
    }

    public String getCityId() {
        return cityId;
    }

    public int getBizType() {
        return bizType;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "userId=" + userId + ",phone=" + phone + ",cityId=" + cityId + ",bizType=" + bizType
                + ",mode=" + mode + ",didiVersion=" + didiVersion;
    }
}
