package com.didi.pay.method;

import android.content.Context;

import com.didi.pay.model.PayResponse;

import java.util.Map;

/**
 * One pay channel's native step, called by a page with an action: 1 pay, 2 sign, 3 card auth,
 * 4 wallet password. A channel overrides the steps it has; a step it lacks answers 1.
 */
public class PayMethod {
    public static final int ACTION_PAY = 1;
    public static final int ACTION_SIGN = 2;
    public static final int ACTION_AUTH = 3;
    public static final int ACTION_VERIFY = 4;

    protected final int payType;
    protected final Context context;
    protected final Context routeMode;

    public PayMethod(int payType, Context context) {
        this.payType = payType;
        this.context = context;
        this.routeMode = context;
    }

    public void call(final int action, Map<String, Object> data, final PayCallback callback) {
        ResultCallback result = new ResultCallback() {
            @Override
            public void onResult(int code, String msg, Map map) {
                PayResponse response = new PayResponse();
                response.channelId = payType;
                response.action = action;
                response.code = code;
                response.msg = msg;
                response.data = map;
                callback.onResult(response);
            }
        };
        switch (action) {
            case ACTION_SIGN:
                sign(data, result);
                break;
            case ACTION_AUTH:
                auth2(data, result);
                break;
            case ACTION_VERIFY:
                verify(data, result);
                break;
            default:
                pay(data, result);
                break;
        }
    }

    public void pay(Map<String, Object> param, ResultCallback callback) {
        callback.onResult(1, null, null);
    }

    public void sign(Map<String, Object> param, ResultCallback callback) {
        callback.onResult(1, null, null);
    }

    public void auth2(Map<String, Object> param, ResultCallback callback) {
        callback.onResult(1, null, null);
    }

    public void verify(Map<String, Object> param, ResultCallback callback) {
        callback.onResult(1, null, null);
    }

    public void release() {
    }
}
