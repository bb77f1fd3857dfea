package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;

import com.didi.pay.util.PaySignUtil;
import com.didi.payment.base.utils.MapParamWrapper;

import java.util.Map;

/** JX card: paid on the server; sign binds the card through the sign SDK. */
public class JXCardPayMethod extends DefaultPayMethod {
    private static final int SIGN_CHANNEL = 405;

    public JXCardPayMethod(int channelId, Context context, Map<String, Object> param) {
        super(channelId, context);
    }

    @Override
    public void sign(Map<String, Object> param, ResultCallback callback) {
        PaySignUtil.signPayPal((Activity) context, SIGN_CHANNEL, new MapParamWrapper(param).getInt("bind_type", 0), callback);
    }
}
