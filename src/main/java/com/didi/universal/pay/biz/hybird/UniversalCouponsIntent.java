package com.didi.universal.pay.biz.hybird;

import android.content.Intent;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The coupon picker page. Its JS function "selectCoupon" hands the chosen coupon back to the
 * cashier as "para_coupons_select".
 */
@ServiceProvider({AbsPlatformWebPageProxy.class})
public class UniversalCouponsIntent extends AbsPlatformWebPageProxy {

    @Override
    public HashMap getJsFunctions() {
        HashMap<String, com.didi.universal.pay.sdk.web.JsExeCallBack> functions = new HashMap<>();
        functions.put("selectCoupon", new com.didi.universal.pay.sdk.web.JsExeCallBack() {
            @Override
            public void execute(String functionName, JSONObject data) {
                if (mActivity == null) {
                    return;
                }
                Intent result = new Intent();
                result.putExtra("para_coupons_select", data == null ? "" : data.optString("couponId"));
                mActivity.setResult(android.app.Activity.RESULT_OK, result);
                mActivity.finish();
            }
        });
        return functions;
    }
}
