/*
 * Binds a PayPal account by passing the channel and a bind type to PaySignUtil.signPayPal.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;

import com.didi.pay.util.PaySignUtil;

import java.util.Map;

public class PayPalPayMethod extends PayMethod {

    public PayPalPayMethod(int payType, Context context) {
        super(payType, context);
    }

    @Override
    public void sign(Map<String, Object> param, ResultCallback callback) {
        // The bind type defaults to 4 when param is null or has no "bindType" key. A stored value
        // is unboxed as an Integer, so the caller must put a boxed int there.
        int bindType = 4;
        if (param != null && param.containsKey("bindType")) {
            bindType = (int) param.get("bindType");
        }
        // The cast requires that this method was built with an Activity context.
        PaySignUtil.signPayPal((Activity) context, payType, bindType, callback);
    }

}
