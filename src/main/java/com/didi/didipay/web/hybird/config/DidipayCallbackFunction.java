package com.didi.didipay.web.hybird.config;

/**
 * A JS callback a bridge method answers through: a code and an optional result.
 */
public interface DidipayCallbackFunction {
    void onCallBack(int code, Object... result);
}
