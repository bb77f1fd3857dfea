package com.didi.common.navigation.data;

/**
 * Who and what a navigation is for, sent with route requests and logs.
 */
public class StatisticalInfo {
    /** 1, 2 or 8: where the request comes from */
    public int sourceType;
    public String phoneNum;
    public String ticket;
    public String driverId;
    public String passengerId;
    public String orderStatus;
    public int bizType;
}
