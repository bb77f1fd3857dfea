package com.didi.universal.pay.biz.hybird;

import android.content.Intent;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The enterprise pay page. Its JS function "enterprisePayResult" closes it with the page's answer.
 */
@ServiceProvider({AbsPlatformWebPageProxy.class})
public class UniversalEnterprisePayIntent extends AbsPlatformWebPageProxy {

    @Override
    public HashMap getJsFunctions() {
        HashMap<String, com.didi.universal.pay.sdk.web.JsExeCallBack> functions = new HashMap<>();
        functions.put("enterprisePayResult", new com.didi.universal.pay.sdk.web.JsExeCallBack() {
            @Override
            public void execute(String functionName, JSONObject data) {
                if (mActivity == null) {
                    return;
                }
                Intent result = new Intent();
                result.putExtra("enterprise_pay_result", data == null ? "" : data.toString());
                mActivity.setResult(android.app.Activity.RESULT_OK, result);
                mActivity.finish();
            }
        });
        return functions;
    }
}
