/*
 * Pays in digital yuan through DcepTask, combining the token fixed at construction with order
 * details read from pay's parameters. pay builds DcepPayParams and passes a callback whose
 * failure, cancel and success branches post 1, 2 or 0 to the UI thread through postResult.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.pay.util.UIThreadUtil;
import com.didi.payment.base.utils.MapParamWrapper;
import com.didi.payment.base.utils.PayLogUtils;
import com.garmetro.finance.dcep.DcepPayParams;
import com.garmetro.finance.dcep.DcepTask;

import java.util.Map;

/**
 * DCEP数字人民币支付
 */
public class DCEPPayMethod extends PayMethod {
    private static final String TAG = "DCEPPayMethod";
    /**
     * Stays null when the constructor map is null or lacks both token keys; it is still passed to
     * the builder as is.
     */
    private String outToken;

    /**
     * The token is resolved once here. A non-empty "out_token" wins, then "token" if present,
     * otherwise outToken stays null. pay therefore uses this constructor map's token, never one from
     * its own parameters.
     */
    public DCEPPayMethod(int routeMode, Context context, Map<String, Object> parameter) {
        super(routeMode, context);

        if (parameter != null) {
            MapParamWrapper wrapper = new MapParamWrapper(parameter);
            // Example: {"out_token": "", "token": "abc"} gives "abc", {"out_token": "x", "token":
            // "abc"} gives "x", and {} leaves null.
            if (!parameter.containsKey("out_token") || TextUtils.isEmpty(wrapper.getString("out_token", ""))) {
                if (parameter.containsKey("token")) {
                    outToken = wrapper.getString("token", null);
                }
            } else {
                outToken = wrapper.getString("out_token", null);
            }
        }
    }

    /**
     * A null callback is ignored. The result is wrapped in a Runnable for
     * UIThreadUtil.runOnUiThread.
     */
    private void postResult(final int result, final ResultCallback callback) {
        if(callback != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result, null, null);
                }
            });
        }
    }

    @Override
    public void pay(Map<String, Object> parameter, final ResultCallback callback) {
        MapParamWrapper wrapper = new MapParamWrapper(parameter);

        // Get payment parameter.
        String payTicket = wrapper.getString("payTicket", "");
        String merchantId = wrapper.getString("merchantId", "");
        String orderNo = wrapper.getString("orderNo", "");
        String cityId = wrapper.getString("cityId", "");
        String lng = wrapper.getString("lng", "");
        String lat = wrapper.getString("lat", "");

        // Build data model.
        DcepPayParams params = new DcepPayParams.Builder(outToken, payTicket, merchantId, orderNo, "303")
                                                .setCityId(cityId)
                                                .setLat(lat)
                                                .setLng(lng)
                                                .build();

        // Invoke SDK payment.
        DcepTask.getInstance().pay((Activity)routeMode, params, new DcepTask.CallBack() {
            @Override
            public void onFail() {
                // Failure is logged before 1 is posted; cancel is not logged.
                PayLogUtils.warn("HummerPay", TAG, "onFailed");
                postResult(1, callback);
            }

            @Override
            public void onCancel() {
                postResult(2, callback);
            }

            @Override
            public void onSuccess() {
                PayLogUtils.info("HummerPay", TAG, "onSuccess");
                postResult(0, callback);
            }
        });
    }
}
