package com.didi.didipay.pay.util;

import java.util.Map;

/**
 * Where the wallet's events and errors are reported (set by the host).
 */
public interface IEventTracker {
    void trackEvent(String event, Map<String, Object> attrs);

    void trackError(String event, String code, String msg, Map<String, Object> attrs);
}
