package com.didi.universal.pay.biz.model;

/**
 * What a poll waits for: the order's payment or the guaranty (deposit) state.
 */
public enum PollState {
    PAY,
    GUARANTY
}
