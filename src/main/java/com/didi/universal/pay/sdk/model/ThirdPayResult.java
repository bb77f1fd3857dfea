package com.didi.universal.pay.sdk.model;

/**
 * Outcome of a third-party or wallet payment step, as a pay method reports it.
 */
public enum ThirdPayResult {
    PAY_SUCCESS,
    PAY_FAIL,
    PAY_CANCEL,
    NOT_SUPPORT
}
