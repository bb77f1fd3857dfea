/*
 * Receives the intent QQ sends back after payment and hands it to a QQ open-API handle built with
 * the app id that QQPayImpl.registerApp stored in the singleton. onOpenResponse converts the
 * response into a QQPayResult, gives it to the singleton's callback if one is set, and finishes.
 * The activity depends on registerApp having stored that id first.
 */
package com.didi.payment.thirdpay.channel.qq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.didi.payment.thirdpay.util.LogHelper;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class QQPayEntryActivity extends Activity implements IOpenApiListener {
    private static final String LOG_TAG = "QQPay";
    private IOpenApi openApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.log(LOG_TAG, "QQPay onCreate");
        // Portrait is forced on every version except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        openApi = OpenApiFactory.getInstance(this, QQPayCallbackSingleton.getInstance().getAppId());
        if (openApi != null) {
            openApi.handleIntent(getIntent(), this);
        } else {
            // With no API handle the activity closes and no callback is made.
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogHelper.log(LOG_TAG, "QQPay onNewIntent");
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; otherwise handleIntent would process
        // the original one again.
        setIntent(intent);
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        LogHelper.log(LOG_TAG, "QQPay onOpenResponse");
        if (QQPayCallbackSingleton.getInstance().getCallback() != null) {
            QQPayResult result = new QQPayResult();
            if (baseResponse != null) {
                result.errCode = baseResponse.retCode;
                result.errStr = baseResponse.retMsg;
            } else {
                // A null response is reported with the same -9999999 unknown code that QQPayImpl
                // uses for its own failures.
                result.errCode = -9999999;
                result.errStr = "";
            }
            QQPayCallbackSingleton.getInstance().getCallback().onPayResult(result);
        }
        // The activity finishes whether or not a callback was registered.
        finish();
    }

}
