package com.didi.sdk.keyreport.reportparameter.input;

import java.io.Serializable;

/**
 * Where the user is in the trip when reporting: order, route, navigation and page state.
 */
public class RealTimeInfo implements Serializable {
    public String entranceId;
    public String cityCode;
    public String orderId;
    public String orderStatus;
    public String orderType;
    public String orderStart;
    public String orderEnd;
    public String carpool;
    public String routeId;
    public String travelId;
    public String direction;
    public String naviState;
    public String pageState;
    public String pageType;
    public String status;
    public String subStatus;
    public String token;

    public String getEntranceId() {
        return entranceId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderStart() {
        return orderStart;
    }

    public String getOrderEnd() {
        return orderEnd;
    }

    public String getCarpool() {
        return carpool;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getTravelId() {
        return travelId;
    }

    public String getDirection() {
        return direction;
    }

    public String getNaviState() {
        return naviState;
    }

    public String getPageState() {
        return pageState;
    }

    public String getPageType() {
        return pageType;
    }

    public String getStatus() {
        return status;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public String getToken() {
        return token;
    }
}
