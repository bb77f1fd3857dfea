package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;

import com.didi.pay.util.PaySignUtil;
import com.didi.payment.base.utils.MapParamWrapper;

import java.util.Map;

/** PayPay: signed on its web page through the sign SDK. */
public class PayPayMethod extends PayMethod {
    public PayPayMethod(int channelId, Context context) {
        super(channelId, context);
    }

    @Override
    public void sign(Map<String, Object> param, ResultCallback callback) {
        PaySignUtil.signPayPal((Activity) context, payType, new MapParamWrapper(param).getInt("bind_type", 0), callback);
    }
}
