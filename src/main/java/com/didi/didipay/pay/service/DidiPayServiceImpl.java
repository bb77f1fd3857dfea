/*
 * Implements IDidiPayService as a thin adapter. Each page-style entry point forwards its context
 * and parameters to a static method on DidipayPageSDK and wraps the caller's callback in an
 * anonymous listener, while pay2 goes through the instance returned by DidipayTask.getInstance().
 * Page results (code, token, data map) all funnel through dispatchComplete, and pay2 maps its
 * three outcomes one to one. The class holds no fields, so its methods share no state and need no
 * call order. A null callback is accepted everywhere and the result is then dropped.
 */
package com.didi.didipay.pay.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.didipay.pay.DiDiPayCallBack;
import com.didi.didipay.pay.DiDiPayCompleteCallBack;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.Map;

/**
 * Registered as a provider of IDidiPayService; the class declares no constructor, so only Java's
 * implicit public no-argument constructor exists.
 */
@ServiceProvider(IDidiPayService.class)
public class DidiPayServiceImpl implements IDidiPayService {

    /**
     * The body is empty and keeps nothing, so nothing in this class depends on init having run
     * first.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void openPage(Context context, @NonNull DDPSDKPageParams params, final DiDiPayCompleteCallBack callBack) {
        // The anonymous listener captures callBack, which is why it is final, and hands all three
        // result values through unchanged.
        DidipayPageSDK.openPageWithParams(context, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode resultCode, String token, Map<String, Object> data) {
                dispatchComplete(callBack, resultCode, token, data);
            }
        });
    }

    @Override
    public void pay2(Context context, DDPSDKPayParams params, final DiDiPayCallBack callBack) {
        // Each DidipayTask.CallBack outcome goes to the same-named method on the caller's
        // DiDiPayCallBack; unlike the page methods, no token or data is passed.
        DidipayTask.getInstance().pay(context, params, new DidipayTask.CallBack() {
            @Override
            public void onFailed() {
                // Each outcome null-checks separately because a caller may start a payment without
                // supplying any callback.
                if (callBack != null) {
                    callBack.onFailed();
                }
            }

            @Override
            public void onCancel() {
                if (callBack != null) {
                    callBack.onCancel();
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    @Override
    public void bindCard(Context context, @NonNull DDPSDKBindCardParams params, final DiDiPayCompleteCallBack callBack) {
        DidipayPageSDK.bindCardWithParams(context, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode resultCode, String token, Map<String, Object> data) {
                dispatchComplete(callBack, resultCode, token, data);
            }
        });
    }

    @Override
    public void signCard(Context context, @NonNull DDPSDKSignCardPageParams params, final DiDiPayCompleteCallBack callBack) {
        DidipayPageSDK.signCardWithParams(context, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode resultCode, String token, Map<String, Object> data) {
                dispatchComplete(callBack, resultCode, token, data);
            }
        });
    }

    @Override
    public void openNativeWeb(Context context, String orderId, String passId, Map<String, String> extras, final DiDiPayCompleteCallBack callBack) {
        // orderId and passId are passed positionally in the same order, and the extras reference
        // is handed on as given.
        DidipayPageSDK.openNativeWeb(context, orderId, passId, extras, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode resultCode, String token, Map<String, Object> data) {
                dispatchComplete(callBack, resultCode, token, data);
            }
        });
    }

    @Override
    public void verifyPwdNative(Context context, @NonNull DDPSDKVerifyPwdPageParams params, final DiDiPayCompleteCallBack callBack) {
        DidipayPageSDK.verifyPwdNativeWithParams(context, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode resultCode, String token, Map<String, Object> data) {
                dispatchComplete(callBack, resultCode, token, data);
            }
        });
    }

    /**
     * This is the single point where the results of all five page methods reach the caller. A null
     * callBack swallows the result silently; otherwise resultCode, token and data pass through
     * unmodified, so changing delivery for every page method means editing only this method.
     */
    private void dispatchComplete(DiDiPayCompleteCallBack callBack, DDPSDKCode resultCode, String token, Map<String, Object> data) {
        if (callBack != null) {
            callBack.onComplete(resultCode, token, data);
        }
    }
}
