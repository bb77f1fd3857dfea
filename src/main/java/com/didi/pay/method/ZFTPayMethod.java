/*
 * Starts binding for this channel by passing a bind type to PaySignUtil.signZft, using the
 * Activity context.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;

import com.didi.pay.util.PaySignUtil;
import com.didi.payment.base.utils.MapParamWrapper;

import java.util.Map;

public class ZFTPayMethod extends PayMethod {

    public ZFTPayMethod(int payType, Context context) {
        super(payType, context);
    }

    @Override
    public void sign(Map<String, Object> param, ResultCallback callback) {
        MapParamWrapper paramWrapper = new MapParamWrapper(param);
        // The bind type is 4 only when "bind_type" is absent. If the key is present but getInt
        // cannot supply an int, its fallback of -1 is used instead of 4.
        int bindType = 4;
        if (paramWrapper.containsKey("bind_type")) {
            bindType = paramWrapper.getInt("bind_type", -1);
        }
        PaySignUtil.signZft((Activity) context, bindType, callback);
    }

}
