/*
 * Verifies the user's payment password with DidipayPageSDK.verifyPwdNativeWithParams and hands the
 * outcome to the caller, passing back the SDK's "token" on success. verify builds the page params,
 * and the SDK callback maps its code through dispatchResult. dispatchResult invokes the caller's
 * callback directly on whatever thread the SDK uses.
 */
package com.didi.pay.method;

import android.content.Context;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.payment.base.utils.MapParamWrapper;
import com.didi.payment.base.utils.PayBaseParamUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 变更支付
 */
public class ChangePayMethod extends PayMethod {
    public ChangePayMethod(int routeMode, Context context) {
        super(routeMode, context);
    }

    /**
     * Ignores a null callback; returnedData goes in the callback's third argument, and the second
     * is always null.
     */
    private void dispatchResult(int result, Map<String, Object> returnedData, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(result, null, returnedData);
        }
    }

    @Override
    public void verify(Map<String, Object> parameter, final ResultCallback callback) {
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        MapParamWrapper wrapper = new MapParamWrapper(parameter);
        // A "token" in the parameters takes precedence. Otherwise the value comes from
        // PayBaseParamUtil.getStringParam under "token".
        if (wrapper.contains("token")) {
            params.token = wrapper.getString("token", "");
        } else {
            params.token = PayBaseParamUtil.getStringParam(routeMode, "token");
        }

        DidipayPageSDK.verifyPwdNativeWithParams(routeMode, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String s, Map resultMap) {
                // Success gives 0 with a map holding only "token", or a null map when the SDK
                // returned no token. Cancel gives 2, and every other code gives 1.
                if (code == DDPSDKCode.DDPSDKCodeSuccess) {
                    Map<String, Object> result = null;
                    // This wrapper reads the SDK's result map, not the caller's parameters.
                    MapParamWrapper wrapper = new MapParamWrapper(resultMap);
                    if (wrapper.contains("token")) {
                        result = new HashMap<>();
                        result.put("token", wrapper.getString("token", ""));
                    }
                    dispatchResult(0, result, callback);
                } else if (code == DDPSDKCode.DDPSDKCodeCancel) {
                    dispatchResult(2, null, callback);
                } else {
                    dispatchResult(1, null, callback);
                }
            }
        });
    }
}
