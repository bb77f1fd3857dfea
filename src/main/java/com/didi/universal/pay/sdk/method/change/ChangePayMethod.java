/*
 * Implements a payment method that always reports itself available and payable. When the prepay
 * result type is -1, pay opens the native password-verification page and maps its outcome to
 * callback calls and a third-party result. For any other result type, pay completes at once.
 * Errors are posted to the main thread, while the token and completion go straight to the
 * callback.
 */
package com.didi.universal.pay.sdk.method.change;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

import java.util.Map;

public class ChangePayMethod extends PayMethod {

    public ChangePayMethod(Context context) {
        super(context);
    }

    @Override
    public int getPayType() {
        return 180;
    }

    @Override
    public int getPayVariant() {
        return 0;
    }

    @Override
    public <T> boolean isAvailable(T payParam) {
        return true;
    }

    @Override
    public <T> boolean canPay(T payParam) {
        return true;
    }

    /**
     * Delivers the error to the callback on the main thread.
     */
    private void notifyError(final int errCode, final String errMsg) {
        // Posting through a main-looper Handler runs onError later on the UI thread, even when the
        // caller is already on it, so it fires only after the calling code returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // mCallBack is checked when the posted task runs, not when it was posted, so a
                // callback cleared in between receives nothing.
                if (mCallBack != null) {
                    mCallBack.onError(errCode, errMsg);
                }
            }
        });
    }

    private void verifyPassword() {
        //零钱支付后接入验证密码功能
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        // The token passed to the verify page is read from the base parameters stored for
        // mContext.
        params.token = PayBaseParamUtil.getStringParam(mContext, "token");
        DidipayPageSDK.verifyPwdNativeWithParams(mContext, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode retCode, String retMsg, Map retInfo) {
                if (retCode == DDPSDKCode.DDPSDKCodeSuccess) {
                    // Defaults to an empty string, so onTokenReceived is still called when the
                    // result map is null or has no token.
                    String token = "";
                    if (retInfo != null && retInfo.containsKey("token")) {
                        token = (String) retInfo.get("token");
                    }
                    if (mCallBack != null) {
                        mCallBack.onTokenReceived(token);
                    }
                    notifyResult(ThirdPayResult.PAY_SUCCESS);
                } else if (retCode == DDPSDKCode.DDPSDKCodeCancel) {
                    // Cancel maps to error code 1, and any other non-success code maps to 5.
                    notifyError(1, "");
                    notifyResult(ThirdPayResult.PAY_CANCEL);
                } else {
                    notifyError(5, "");
                    notifyResult(ThirdPayResult.PAY_FAIL);
                }
            }
        });
    }

    @Override
    public void pay(PrepayInfo prepayInfo) {
        // Only resultType -1 triggers password verification. Any other value, for example 0, calls
        // onComplete immediately and never calls notifyResult.
        if (prepayInfo.resultType == -1) {
            verifyPassword();
        } else {
            if (mCallBack != null) {
                mCallBack.onComplete();
            }
        }
    }
}
