/*
 * Runs the password verification page. On attach it picks the view style, shows loading, requests
 * the verify page, fetches the encryption public key if none is stored, and loads password control
 * info. That control info decides whether to send the user to a set-password web page, show a
 * locked message, or refresh the key. A submitted password is posted for verification: success
 * goes to the subclass's onVerifyResponse, and failures show an error with retry and cancel. Key
 * fetches run in the background and store the key in preferences, and a static gate shared by all
 * instances allows one automatic retry after a failed fetch.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.PasswordViewCallback;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.DidipayCtrlInfo;
import com.didi.didipay.pay.model.DidipayEncKey;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayThreadUtil;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.view.DidipayPasswordView;
import com.didi.didipay.pay.view.IPasswordView;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.widget.DidipayPasswordViewForCashier;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.collection.CollectionUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePwdPresenter extends IPresenter<IPasswordView>
        implements PasswordViewCallback {

    private static final String TAG = "DidipayBasePwdPresenter";

    public static final int REQUEST_VERIFY_PASSWORD = 0x1001;

    /**
     * Request code given to the set-password page in both page styles; it comes back through
     * onActivityResult, directly or via openNativeWebPage.
     */
    public static final int REQUEST_SET_PASSWORD = 0x1002;

    /**
     * Built in onAttachView in the cashier style or the default style, then installed as view, so
     * it and view refer to the same object.
     */
    public IPasswordView passwordView;

    /**
     * Must be set before onAttachView, which reads pwdPageStyle without a null check, and before
     * openNativeWebPage, which reads its token and extInfo. resolvePayParams falls back to the
     * task's pay params only when this is null.
     */
    public DDPSDKVerifyPwdPageParams verifyParams;

    /**
     * Replaced on each successful control-info load that has data; otherwise it keeps its previous
     * value.
     */
    public DidipayCtrlInfo ctrlInfo;

    /**
     * Shared by both verify failure paths. Retry returns to the content and clears the input so
     * the user can type again. Cancel calls onPasswordCancel, which is empty here unless a
     * subclass overrides it.
     */
    public DidipayErrorStateView.ClickListener errorClickListener = new DidipayErrorStateView.ClickListener() {


        @Override
        public void onRetry() {
            view.showContent();
            view.clearInput();
        }

        @Override
        public void onCancel() {
            onPasswordCancel();
        }
    };

    /**
     * 获取加密key的闸门，当用密错误时可以通过此闸门触发 fetch加密key
     */
    private static boolean keyRefreshAllowed = true;

    public static boolean isKeyRefreshAllowed() {
        return keyRefreshAllowed;
    }

    /**
     * Returns the value just stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setKeyRefreshAllowed(boolean keyRefreshAllowed) {
        BasePwdPresenter.keyRefreshAllowed = keyRefreshAllowed;
        return BasePwdPresenter.keyRefreshAllowed;
    }

    /**
     * Static route into the private fetchEncKey for a given instance; the fetch-failure retry and
     * the 70009 verify error both use it.
     */
    public static void triggerEncKeyFetch(BasePwdPresenter instance) {
        instance.fetchEncKey();
    }

    /**
     * The three checks are separate ifs, not else-if. If the info shows no password and also a
     * lock, both showError calls run with the locked one last, and the key check runs whatever the
     * first two found.
     */
    private void handleCtrlInfo(DidipayCtrlInfo ctrlInfo) {
        if (!ctrlInfo.has_pay_password) { // 未设置密码
            this.view.showError(
                    -1,
                    getContext().getResources().getString(R.string.didipay_set_psd),
                    "",
                    new DidipayErrorStateView.SingleListener() {
                        @Override
                        public void onConfirm() {
                            // 去设置密码
                            DidipayEventBus.getInstance().post("didipay_event_screen_shot", true);
                            // Read when the button is pressed, not when the prompt is built; it is
                            // null when the task has no pay params, and that null is still put
                            // into extra.
                            String prepayId = DidipayTask.getInstance().getPayParams() == null ? null :
                                    DidipayTask.getInstance().getPayParams().prepay_id;
                            // Style 2 opens the page through the SDK's native web with agreement
                            // flags and extInfo added to the query. Any other style uses
                            // openWebPage, which appends UTM parameters.
                            if (verifyParams.pwdPageStyle == 2) {
                                Map<String, String> extra = new HashMap<>();
                                DDPSDKAgreementParams agreementParams = verifyParams.agreementParams;
                                if (agreementParams != null) {
                                    extra.put("need_agreement", agreementParams.needOpenAgreement);
                                    extra.put("agreement_selected",
                                            String.valueOf(verifyParams.agreementParams.agreementSelected));
                                }

                                Map<String, String> extInfo = verifyParams.extInfo;
                                if (extInfo != null) {
                                    // extInfo is merged after the agreement keys, so an extInfo
                                    // entry with the same key replaces them; channelId and
                                    // prepay_id are put afterwards and replace any extInfo entries
                                    // with those keys.
                                    extra.putAll(extInfo);
                                }

                                AbsParams params = resolvePayParams();
                                if (params != null) {
                                    extra.put("channelId", OmegaUtils.getChannelId(params));
                                }

                                extra.put("prepay_id", prepayId);
                                openNativeWebPage(DidipayUrlUtils.appendParams(ctrlInfo.set_password_url, extra), REQUEST_SET_PASSWORD);
                            } else {
                                AbsParams params = resolvePayParams();
                                Map<String, String> extra = new HashMap<>();
                                if (params != null) {
                                    extra.put("channelId", OmegaUtils.getChannelId(params));
                                }
                                extra.put("prepay_id", prepayId);
                                // The cast holds because getContext returns the group's Activity.
                                openWebPage((Activity) getContext(),
                                        DidipayUrlUtils.appendParams(ctrlInfo.set_password_url, extra),
                                        REQUEST_SET_PASSWORD);
                            }
                        }
                    });
        }

        if (ctrlInfo.is_pay_password_locked) { // 被锁定
            this.view.showError(
                    -1,
                    ctrlInfo.display_message,
                    "",
                    new DidipayErrorStateView.SingleListener() {
                        @Override
                        public void onConfirm() { // 单操作按钮通知关闭
                            onClose();
                        }
                    });
        }

        // A stored key reported as expired triggers a fetch just as the server flag does, even
        // after an error was shown above.
        if (ctrlInfo.is_need_refresh_key || PreferencesUtil.getInstance(getContext()).isEncKeyExpired()) { //密码加密的公钥需要重新刷新
            fetchEncKey();
        }
    }

    /**
     * Content is shown on every success, even when the response or its data is null; in that case
     * ctrlInfo keeps its old value and no handling runs. On failure the error's confirm button
     * calls this method again, so the user can retry any number of times.
     */
    public void loadCtrlInfo() {
        DidipayVerifyHttpManager.getInstance().fetchCtrlInfo(new DidipayVerifyHttpManager.VerifyPwdCallback() {
            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {
                view.showContent();
                if (response != null && response.data != null) {
                    // The data object is turned back into a string and parsed by Gson, so its
                    // toString must yield JSON that matches DidipayCtrlInfo.
                    ctrlInfo = new Gson().fromJson(response.data.toString(), DidipayCtrlInfo.class);
                    handleCtrlInfo(ctrlInfo);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                view.showError(
                        errno,
                        errmsg,
                        "",
                        new DidipayErrorStateView.SingleListener() {
                            @Override
                            public void onConfirm() {
                                loadCtrlInfo();
                            }
                        }
                );
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 获取用密的公钥
     */
    private void fetchEncKey() {
        // The request is started from a background thread, and the success callback stores the
        // parsed key through this presenter's Context. A null response, null data or null parse
        // result leaves the stored key as it was.
        DidipayThreadUtil.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                DidipayVerifyHttpManager.getInstance().fetchEncKey(new DidipayVerifyHttpManager.VerifyPwdCallback() {
                    @Override
                    public void onSuccess(DidipayVerifyBaseResponse response) {
                        if (response == null || response.data == null) return;
                        String data = response.data.toString();
                        DidipayEncKey encKey = new Gson().fromJson(data, DidipayEncKey.class);
                        if (encKey != null) {
                            PreferencesUtil.getInstance(getContext()).setPublicEncKey(encKey);
                        }
                    }

                    @Override
                    public void onFailure(int errno, String errmsg) {
                        // The gate is static and nothing in this class sets it back to true.
                        // Across all instances, only the first failed fetch triggers one more
                        // attempt, and later failures are dropped.
                        if (isKeyRefreshAllowed()) {
                            setKeyRefreshAllowed(false);// 只允许触发一次重试
                            triggerEncKeyFetch(BasePwdPresenter.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * verifyParams is itself an AbsParams and takes priority; the result can still be null when
     * both sources are missing.
     */
    public AbsParams resolvePayParams() {
        return this.verifyParams != null ? this.verifyParams : DidipayTask.getInstance().getPayParams();
    }

    /**
     * Bridges the SDK completion callback into this presenter's onActivityResult, so subclasses
     * handle native web pages and activity results in one method. Each map entry is copied into
     * the Intent with its key and value cast to String, so the map must hold strings.
     * DDPSDKCodeSuccess maps to result code 131074 and any other code maps to 131073.
     */
    public void openNativeWebPage(String url, final int requestCode) {
        DidipayPageSDK.openNativeWeb(getContext(),
                url,
                this.verifyParams.token,
                this.verifyParams.extInfo,
                new DidipayPageSDK.CompletionCallBack() {
                    @Override
                    public void onComplete(DDPSDKCode code, String message, Map msg) {
                        String otherInfoStr = new Gson().toJson(msg);
                        LoggerFactory.getLogger(TAG).info("gotoWebActivityForCashier onComplete, url=" + url
                                + " ,requestCode=" + requestCode
                                + " ,code=" + code
                                + " ,message=" + message
                                + " ,otherInfoStr=" + otherInfoStr);
                        Intent intent = new Intent();
                        if (!CollectionUtil.isEmpty(msg)) {
                            for (Object key : msg.keySet()) {
                                intent.putExtra((String) key, (String) msg.get(key));
                            }
                        }
                        int resultCode = (code == DDPSDKCode.DDPSDKCodeSuccess) ?
                                131074  :
                                131073;
                        onActivityResult(requestCode, resultCode, intent);
                    }
                });
    }

    @Override
    public void onPasswordCancel() {

    }

    @Override
    public void onClose() {

    }

    /**
     * An unsuccessful response goes to the same error state as a network failure, with the fixed
     * code 800 and errorClickListener; errno 70009 also starts a key fetch before the error is
     * shown. Only the network failure path records fin_pay_fail_sw, with errno and errmsg as JSON
     * under "toast".
     */
    public void verifyPassword(String inputPwd) {
        DidipayVerifyHttpManager.getInstance().verifyPassword(inputPwd, new DidipayVerifyHttpManager.VerifyPwdCallback() {
            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {

                if (response.isSuccess()) {
                    onVerifyResponse(response);
                } else {
                    if (response.errno == 70009) { //加密公钥需要重新刷新
                        triggerEncKeyFetch(BasePwdPresenter.this);
                    }
                    view.showError(
                            800,
                            response.errmsg,
                            "",
                            errorClickListener
                    );
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                view.showError(
                        800,
                        errmsg,
                        "",
                        errorClickListener
                );


                HashMap<String, Object> errMap = new HashMap<>();
                errMap.put("errno", errno);
                errMap.put("errmsg", errmsg);

                String tosatEvent = new Gson().toJson(errMap);
                HashMap<String, Object> attrs = OmegaUtils.getOmegaAttrs();

                attrs.put("toast", tosatEvent);
                OmegaUtils.trackEvent("fin_pay_fail_sw", attrs);

            }
        });
    }

    /**
     * 密码校验成功后的回调
     * @param verifyRes
     */
    public abstract void onVerifyResponse(DidipayVerifyBaseResponse verifyRes);

    @Override
    public void onPasswordSubmit(String inputPwd) {
        // Records the wait event, shows loading, then sends the password; the verify callbacks
        // decide what replaces the loading state.
        OmegaUtils.trackEvent("fin_pay_resultwait_sw", OmegaUtils.getOmegaAttrs());

        this.view.showLoading();
        verifyPassword(inputPwd);
    }

    @Override
    public void onAttachView() {
        // No Context means no group is attached; returning early leaves view and passwordView
        // unset.
        if (getContext() == null) {
            return;
        }
        if (verifyParams.pwdPageStyle == 2) {
            if (verifyParams.agreementParams != null) {
                // The agreement params are cached before the cashier-style view is created.
                DidipayCache.getInstance().setAgreementParams(verifyParams.agreementParams);
            }
            passwordView = new DidipayPasswordViewForCashier(getContext());
        } else {
            passwordView = new DidipayPasswordView(getContext());
        }

        passwordView.setCallback(this);

        passwordView.setCloseDrawable(R.drawable.didipay_title_close);

        this.setView(passwordView);
        this.view.showLoading();
        DidipayVerifyHttpManager.getInstance().fetchVerifyPage(getContext(), verifyParams);
        // A key is fetched here only when none is stored; an expired key is handled later by
        // handleCtrlInfo.
        if (PreferencesUtil.getInstance(getContext()).getPublicEncKey() == null) {
            fetchEncKey();
        }

        loadCtrlInfo();
    }

    @Override
    public void onDetachView() {
        // Posts false to the screen-shot event, the counterpart of the true posted before the
        // set-password page is opened.
        DidipayEventBus.getInstance().post("didipay_event_screen_shot", false);
    }
}
