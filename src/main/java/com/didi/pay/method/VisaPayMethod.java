/*
 * Handles card channels in two ways. sign reads a bind type and hands it, with the channel id, to
 * PaySignUtil.signVisa. auth2 runs a card authentication through DidiCreditCardTask, using
 * redirect and authentication fields from the param map. Task codes 0 and 2 are passed through and
 * any other code becomes 1. The task's extra data and map are forwarded unchanged through
 * postResult on the UI thread. The callback is given on each call and not kept on the instance.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;

import com.didi.pay.model.VisaSignParam;
import com.didi.pay.util.PaySignUtil;
import com.didi.pay.util.UIThreadUtil;
import com.didi.payment.base.utils.MapParamWrapper;
import com.didi.payment.creditcard.open.auth.DDCreditCardAuthParam;
import com.didi.payment.creditcard.open.auth.DidiCreditCardTask;

import java.util.Map;

public class VisaPayMethod extends PayMethod {

    public VisaPayMethod(int channelId, Context context) {
        super(channelId, context);
    }

    /**
     * This static forwarder lets the anonymous task callback reach the private postResult.
     */
    public static void notifyResult(final VisaPayMethod creditCardPayMethod, final int code, final ResultCallback callback, final String data, final Map map) {
        creditCardPayMethod.postResult(code, callback, data, map);
    }

    private void postResult(final int code, final ResultCallback callback, final String msg, final Map map) {
        // With a null callback the result is dropped without posting.
        if (null != callback) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, msg, map);
                }
            });
        }
    }

    @Override
    public void sign(Map<String, Object> param, final ResultCallback callback) {
        int bindType = 4;
        if (param != null && param.containsKey("bindType")) {
            // The bind type must be stored as a String holding an integer; for example, "3" gives
            // 3. A non-numeric string throws NumberFormatException out of sign. An absent key
            // keeps the default of 4.
            bindType = Integer.parseInt((String) param.get("bindType"));
        }
        VisaSignParam signParam = new VisaSignParam();
        signParam.bindType = bindType;
        // The channel id sent for signing is the payType given to the constructor.
        signParam.channelId = payType;
        PaySignUtil.signVisa((Activity) context, signParam, callback);
    }

    @Override
    public void auth2(Map<String, Object> param, final ResultCallback callback) {
        if (null != param) {
            MapParamWrapper wrapper = new MapParamWrapper(param);
            DDCreditCardAuthParam authParam = new DDCreditCardAuthParam();
            // Keys that are missing become empty strings rather than null.
            authParam.redirectUrl = wrapper.getString("redirectUrl", "");
            authParam._3DsRedirectHtml = wrapper.getString("_3DsRedirectHtml", "");
            authParam.authenticationId = wrapper.getString("authenticationId", "");
            DidiCreditCardTask.getInstance().auth((Activity) context, authParam, new DidiCreditCardTask.CallBack() {
                @Override
                public void onResult(int code, String extraData, Map map) {
                    // For example, task code 0 stays 0 and 2 stays 2, while 5 or -1 becomes 1.
                    switch (code) {
                        case 0: {
                            notifyResult(VisaPayMethod.this, 0, callback, extraData, map);
                            break;
                        }
                        case 2: {
                            notifyResult(VisaPayMethod.this, 2, callback, extraData, map);
                            break;
                        }
                        default: {
                            notifyResult(VisaPayMethod.this, 1, callback, extraData, map);
                            break;
                        }
                    }
                }
            });
        } else {
            // A null param fails with code 1 and a null message and map, and the task is never
            // started.
            postResult(1, callback, null, null);
        }
    }

}
