/*
 * Starts the universal payment or prepay flow from a JS parameter map, copying known keys into a
 * UniversalPayParamsAPI with type-checked defaults through getOrDefault. Both open methods use the
 * same mapping. They report to JS through doCallback as a map with code and message: 1 for
 * success, 2 for cancel and -1 when params are null or empty. The close methods dismiss the
 * matching payment activity.
 */
package com.didi.hummerx.comp;

import android.content.Context;

import com.didi.api.UniversalPayAPI;
import com.didi.api.impl.UniversalCallBack;
import com.didi.cons.util.UniversalPayParamsAPI;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummerx.utils.UIThreadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: UniPay 聚合支付
 */
@Component("UniPay")
public class HMXUniPay {

    /**
     * Used as the starting context for the payment activities.
     */
    private Context context;

    public HMXUniPay(Context context) {
        this.context = context;
    }

    @JsMethod("openUniPay")
    public void openUniPay(Map<String, Object> params, JSCallback call) {
        // An empty map is rejected the same way as null.
        if (null != params && !params.isEmpty()) {
            UniversalPayParamsAPI paramApi = new UniversalPayParamsAPI();
            paramApi.sign = getOrDefault(params, "sign", "");
            paramApi.signType = getOrDefault(params, "signType", "");
            paramApi.bizContent = getOrDefault(params, "bizContent", "");
            paramApi.outTradeId = getOrDefault(params, "outTradeId", "");
            paramApi.outToken = getOrDefault(params, "outToken", "");
            // The JS key is "wxAppId", while the field is wxAppid.
            paramApi.wxAppid = getOrDefault(params, "wxAppId", "");
            // extInfo is applied only when it is a Map; any other value is ignored and the field
            // is left untouched.
            Object extInfo = params.get("extInfo");
            if (extInfo instanceof Map) {
                paramApi.setExtInfo((Map) extInfo);
            }
            paramApi.oid = getOrDefault(params, "oid", "");
            // The default 0 is an Integer, so only an Integer value is accepted. A value of
            // another boxed type, such as the Double 5.0, falls back to 0.
            paramApi.bid = getOrDefault(params, "bid", 0);
            // Boolean flags must arrive as Boolean; a string such as "true" falls back to false.
            paramApi.isNewPayView = getOrDefault(params, "isNewPayView", false);
            paramApi.isTrip = getOrDefault(params, "isTrip", false);
            // The two UniversalCallBack methods map onto result codes 1 and 2. No code is produced
            // for a payment failure through this callback.
            UniversalPayAPI.startPaymentActivity(this.context, paramApi, new UniversalCallBack() {
                @Override
                public void onSuccess() {
                    doCallback(call, 1, "");
                }

                @Override
                public void onCancel() {
                    doCallback(call, 2, "");
                }
            });
        } else {
            doCallback(call, -1, "params not valid.");
        }
    }

    @JsMethod("closePay")
    public void closePay() {
        UniversalPayAPI.closePaymentActivity();
    }

    /**
     * Returns the default when the map or value is null. With a non-null default, the value's
     * runtime class must equal the default's class exactly, not a subclass, or the default is
     * returned. Example: {"sign": 12} with default "" gives "", because Integer is not String.
     * Otherwise the value is cast unchecked to T.
     */
    private <T> T getOrDefault(Map<String, Object> params, String key, T defValue) {
        if (null == params || null == params.get(key)) {
            return defValue;
        }
        Object obj = params.get(key);
        if (defValue != null && obj.getClass() != defValue.getClass()) {
            return defValue;
        }
        return (T) obj;
    }

    @JsMethod("openUniPrepay")
    public void openUniPrepay(Map<String, Object> params, JSCallback call) {
        // Same mapping and result codes as openUniPay; only the activity started differs.
        if (null != params && !params.isEmpty()) {
            UniversalPayParamsAPI paramApi = new UniversalPayParamsAPI();
            paramApi.sign = getOrDefault(params, "sign", "");
            paramApi.signType = getOrDefault(params, "signType", "");
            paramApi.bizContent = getOrDefault(params, "bizContent", "");
            paramApi.outTradeId = getOrDefault(params, "outTradeId", "");
            paramApi.outToken = getOrDefault(params, "outToken", "");
            paramApi.wxAppid = getOrDefault(params, "wxAppId", "");
            Object extInfo = params.get("extInfo");
            if (extInfo instanceof Map) {
                paramApi.setExtInfo((Map) extInfo);
            }
            paramApi.oid = getOrDefault(params, "oid", "");
            paramApi.bid = getOrDefault(params, "bid", 0);
            paramApi.isNewPayView = getOrDefault(params, "isNewPayView", false);
            paramApi.isTrip = getOrDefault(params, "isTrip", false);
            UniversalPayAPI.startPrepayActivity(this.context, paramApi, new UniversalCallBack() {
                @Override
                public void onSuccess() {
                    doCallback(call, 1, "");
                }

                @Override
                public void onCancel() {
                    doCallback(call, 2, "");
                }
            });
        } else {
            doCallback(call, -1, "params not valid.");
        }
    }

    @JsMethod("closePrePay")
    public void closePrePay() {
        UniversalPayAPI.closePrepayActivity();
    }

    /**
     * Wraps code and message in a map and posts the call to the UI thread. A null callback is
     * ignored.
     */
    private void doCallback(JSCallback call, int code, String msg) {
        if (null == call) {
            return;
        }

        // Any exception while building or posting the result is caught and discarded, and JS then
        // gets no callback.
        try {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("message", msg);
            UIThreadUtil.runOnUiThread(() -> call.call(resultMap));
        } catch (Exception e) {
        }
    }

}
