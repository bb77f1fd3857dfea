package com.didi.pay.util;

import android.app.Activity;

import com.didi.pay.method.ResultCallback;
import com.didi.pay.model.VisaSignParam;
import com.didi.payment.paymethod.impl.SignApiImpl;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;

/**
 * Signs a channel through the sign SDK: the callback gets 0 once the server sees it signed, else
 * 1 with the sign SDK's message.
 */
public class PaySignUtil {
    private static final int CHANNEL_ZFT = 162;
    private static final int CHANNEL_CREDIT = 161;

    private static void sign(Activity activity, int channelId, int bindType, final ResultCallback callback) {
        SignParam param = new SignParam();
        param.channelId = channelId;
        param.bindType = bindType;
        new SignApiImpl().sign(activity, param, new SignCallback() {
            @Override
            public void onResult(int code, String msg, String data) {
                callback.onResult(code == 0 ? 0 : 1, msg, null);
            }
        });
    }

    public static void signZft(Activity activity, int bindType, ResultCallback callback) {
        sign(activity, CHANNEL_ZFT, bindType, callback);
    }

    public static void signPayPal(Activity activity, int channelId, int bindType, ResultCallback callback) {
        sign(activity, channelId, bindType, callback);
    }

    public static void signVisa(Activity activity, VisaSignParam param, ResultCallback callback) {
        sign(activity, param.channelId, param.bindType, callback);
    }

    /** Opens credit pay (signs its channel). */
    public static void signCredit(Activity activity, ResultCallback callback) {
        sign(activity, CHANNEL_CREDIT, 0, callback);
    }
}
