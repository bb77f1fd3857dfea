/*
 * Presenter for the standalone verify-password page, which reports its outcome through a static
 * completion callback and then finishes the activity. A successful verify reports the token after
 * a short success display. Forget-password and set-password pages come back through
 * onActivityResult and are turned into a result map according to pwdPageStyle. The callback is
 * shared by all instances: set it before constructing the presenter so its hash is recorded, and
 * onDetachView clears it only while that same callback is still installed. onInit cancels and
 * finishes immediately.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.util.DidiPayTransformUtls;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.web.DidipayWebActivity;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.HashMap;
import java.util.Map;

public class VerifyPwdPresenter extends BasePwdPresenter {
    private Activity activity;

    /**
     * Hash of the callback present at construction; 0 when none was set.
     */
    private int callbackHash;

    private boolean agreementChecked;

    private static DidipayPageSDK.CompletionCallBack completionCallBack;

    public VerifyPwdPresenter(Activity activity, DDPSDKVerifyPwdPageParams verifyParams) {
        // With a null argument the presenter keeps no activity or params, so later calls that read
        // verifyParams cannot run.
        if (activity == null || verifyParams == null) {
            return;
        }

        this.activity = activity;
        this.verifyParams = verifyParams;
        if (completionCallBack != null) {
            callbackHash = completionCallBack.hashCode();
        }

        if (verifyParams.agreementParams != null) {
            // Checked only when needOpenAgreement is "1" and agreementSelected is 1; otherwise
            // unchecked until setAgreementChecked changes it.
            agreementChecked = "1".equals(verifyParams.agreementParams.needOpenAgreement)
                        && 1 == verifyParams.agreementParams.agreementSelected;
        }

    }

    @Override
    public void onVerifyResponse(final DidipayVerifyBaseResponse response) {
        view.showSuccess(getContext().getResources().getString(R.string.didipay_verify_success));

        // The result is sent 500 ms later so the success message is visible before the activity
        // finishes.
        view.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 这里解析 extInfo, 塞 needAgreement 进去
                Map<String, String> extraMap = DidipayUrlUtils.addParam(
                        DidipayTransUtil.getExtInfo(response.data),
                        "needAgreement",
                        agreementChecked ? "1" : "0");

                extraMap.put("tokenType", "verifyPwd");
                // payPwdToken copies pay_password_token from the ext info and is null when that
                // key is missing.
                extraMap.put("payPwdToken", extraMap.get("pay_password_token"));
                finishWithResult(DDPSDKCode.DDPSDKCodeSuccess, response.errmsg, extraMap);
            }
        }, 500);
    }

    @Override
    public void onAgreementClick() {
        DDPSDKAgreementParams params = verifyParams.agreementParams;
        if(params != null && !(TextUtils.isEmpty(params.agreementInfoUrl))){
            DidipayPageSDK.openNativeWeb(activity, verifyParams.agreementParams.agreementInfoUrl, null, null);
        }
    }

    @Override
    public void onForgetPassword() {
        // Does nothing unless control info holds a forget-password URL.
        if (ctrlInfo != null && !TextUtils.isEmpty(ctrlInfo.forget_password_url)) {
            // Style 2 opens the native web page with the whole ext info; other styles open
            // DidipayWebActivity with only channelId and the verify token as ticket.
            if (verifyParams.pwdPageStyle != 2) {
                DidipayPageSDK.addEmptyCallBack();
                AbsParams absParams = resolvePayParams();
                final Map<String, String> paramsMap = new HashMap<>();
                if (null != absParams) {
                    String channelId = OmegaUtils.getChannelId(absParams);
                    paramsMap.put("channelId", channelId);//渠道号
                }

                //合成url
                final String url = DidipayUrlUtils
                        .buildUrl(ctrlInfo.forget_password_url, paramsMap);

                DidipayWebParams didipayWebParams = new DidipayWebParams();
                didipayWebParams.url = url;
                didipayWebParams.ticket = verifyParams.token;
                Intent intent = new Intent();
                intent.putExtra("didipay_extra_key_model", didipayWebParams);
                intent.setClass(activity, DidipayWebActivity.class);
                activity.startActivityForResult(intent, 4097);

                OmegaUtils.trackEvent("fin_pay_forgetpwd_ck", OmegaUtils.getOmegaAttrs());
            } else {

                AbsParams absParams = resolvePayParams();
                Map<String, String> paramMap = new HashMap<>();
                if (absParams != null) {
                    String channelId = OmegaUtils.getChannelId(absParams);
                    if (!CollectionUtil.isEmpty(absParams.extInfo)) {
                        paramMap.putAll(absParams.extInfo);
                    }

                    // channelId is added after the ext info entries, so it overrides any ext entry
                    // with the same key.
                    paramMap.put("channelId", channelId);
                    paramMap.put("ext_info", DidipayUrlUtils.toJsonString(absParams.extInfo));
                }

                String url = DidipayUrlUtils.buildUrl(ctrlInfo.forget_password_url, paramMap);
                openNativeWebPage(url, 4097);

                OmegaUtils.trackEvent("fin_pay_forgetpwd_ck", DidiPayTransformUtls.transformMap(paramMap));
            }
        }

    }

    @Override
    public void onClose() {
        cancelAndFinish();
    }

    @Override
    public void setAgreementChecked(boolean checked) {
        this.agreementChecked = checked;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Style 2 builds a result and finishes; other styles just return to an emptied password
        // input.
        if (verifyParams.pwdPageStyle != 2) {
            handleLegacyResult(requestCode, resultCode, data);
        } else {
            handlePwdStyleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        cancelAndFinish();
    }

    @Override
    public void onDetachView() {
        activity = null;
        // Clearing only on a hash match leaves alone a callback installed later for another page.
        if (completionCallBack != null && completionCallBack.hashCode() == callbackHash) {
            completionCallBack = null;
        }
    }

    private void handleLegacyResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored here; view may be null once detached.
        if (view != null) {
            view.showContent();
            view.clearInput();
        }
    }

    private void finishWithResult(DDPSDKCode code, String key, Map msg) {
        if (completionCallBack != null) {
            // needAgreement is dropped unless the caller supplied agreement params with a
            // non-empty needOpenAgreement. For example, {needAgreement: "1", tokenType:
            // "verifyPwd"} becomes {tokenType: "verifyPwd"} when agreementParams is null.
            if(verifyParams.agreementParams == null || TextUtils.isEmpty(verifyParams.agreementParams.needOpenAgreement)){
                msg.remove("needAgreement");
            }
            completionCallBack.onComplete(code, key, msg);
        }

        // The activity finishes even when no callback is set.
        if (activity != null) {
            activity.finish();
        }
    }

    private void handlePwdStyleResult(int requestCode, int resultCode, Intent data) {
        if (verifyParams.pwdPageStyle != 2) {
            return;
        }

        // A missing Intent becomes an empty one, so every extra read below returns null and falls
        // back to "".
        if (data == null) {
            data = new Intent();
        }

        Map<String, String> result = new HashMap<>();
        result.put("needAgreement", agreementChecked ? "1" : "0");

        // Only result code 131074 counts as success; every other code is reported as cancel.
        DDPSDKCode ddpsdkCode =
                resultCode == 131074 ? DDPSDKCode.DDPSDKCodeSuccess
                        : DDPSDKCode.DDPSDKCodeCancel;
        String message = "";

        // Forget-password returns write the session id into all token fields whatever the result
        // code, as "" when it is absent.
        if (requestCode == 4097) {
            String sessionId = TextUtils.isEmpty(data.getStringExtra("sessionId"))
                               ? "" : data.getStringExtra("sessionId");
            result.put("tokenType", "forgetPwd");
            result.put("token", sessionId);
            result.put("payPwdToken", sessionId);
            result.put("pay_password_token", sessionId);
        } else if (requestCode == 4098) {
            String needAgreement = data.getStringExtra("needAgreement");
            // Any value other than "1" is stored as "0", replacing the checkbox state set above.
            if (TextUtils.isEmpty(needAgreement) || !"1".equals(needAgreement)) {
                needAgreement = "0";
            }
            result.put("needAgreement", needAgreement);

            String bindCardToken = TextUtils.isEmpty(data.getStringExtra("bindCardToken"))
                              ? "" : data.getStringExtra("bindCardToken");
            // Set-password tokens are added only on success; a cancelled return carries just
            // needAgreement.
            if (resultCode == 131074){
                result.put("tokenType", "setPwd");
                result.put("token", bindCardToken);
                result.put("pay_password_token", bindCardToken);
                result.put("payPwdToken", bindCardToken);
            }
        }

        finishWithResult(ddpsdkCode, message, result);
    }

    /**
     * The activity is finished before the cancel is reported, and the callback gets a null map.
     */
    private void cancelAndFinish() {
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }

        if (completionCallBack != null) {
            completionCallBack.onComplete(DDPSDKCode.DDPSDKCodeCancel,"关闭验证页面", null);
        }
    }

    public static void setCompletionCallBack(DidipayPageSDK.CompletionCallBack completionCallBack) {
        VerifyPwdPresenter.completionCallBack = completionCallBack;
    }
}
