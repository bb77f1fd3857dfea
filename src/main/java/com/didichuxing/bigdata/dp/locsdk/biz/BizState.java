package com.didichuxing.bigdata.dp.locsdk.biz;

/**
 * What the business using location is doing.
 */
public enum BizState {
    IDLE, WAITING, IN_TRIP, NAVIGATING
}
