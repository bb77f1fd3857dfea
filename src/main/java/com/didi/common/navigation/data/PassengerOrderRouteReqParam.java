/*
 * Holds mutable request parameters for a passenger order-route query, with defaults of seatCount
 * 0, an empty orderId and planType PLAN_TYPE_FASTEST.
 */
package com.didi.common.navigation.data;

public class PassengerOrderRouteReqParam {

    public static final int PLAN_TYPE_FASTEST = 3;//快车 顺风车之类
    public static final int PLAN_TYPE_SHORTEST = 4;

    private int seatCount;
    private String orderId = "";
    private int planType = PLAN_TYPE_FASTEST;

    public PassengerOrderRouteReqParam() {
    }

    public int getSeatCount() {
        return seatCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPlanType() {
        return planType;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The business type, which the order-route request takes from the seat count.
     */
    public void d(int bizType) {
        // Writes the same seatCount field as setSeatCount, so whichever of the two runs last
        // decides what getSeatCount returns.
        this.seatCount = bizType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public PassengerOrderRouteReqParam(String orderId, int seatCount, int planType){
        this.orderId = orderId;
        this.seatCount = seatCount;
        // Stores the values as given; planType is not checked against the two PLAN_TYPE constants.
        this.planType = planType;
    }

}
