package com.didi.pay.method;

import android.content.Context;

import java.util.Map;

/**
 * A channel paid on the server alone: there is no native step, so pay answers 0 at once and the
 * page asks the server for the order's status.
 */
public class DefaultPayMethod extends PayMethod {
    public DefaultPayMethod(int channelId, Context context) {
        super(channelId, context);
    }

    @Override
    public void pay(Map<String, Object> param, ResultCallback callback) {
        callback.onResult(0, null, null);
    }
}
