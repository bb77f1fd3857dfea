package com.didichuxing.bigdata.dp.locsdk.biz;

/**
 * What the business using location is doing: the driver's listening state and the order's stage.
 */
public enum BizState {
    USER_DRIVER_START_OFF, USER_DRIVER_END_OFF, ORDER_WAIT, ORDER_PICKUP, ORDER_ONTRIP, ORDER_COMPLETE, ORDER_CANCEL
}
