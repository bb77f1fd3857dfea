/*
 * Runs the payment and authorization flows of one shared task object: a legacy flow that reports
 * to a PayCallBack and a newer flow that reports to a HebeCallBack. Entry methods store the
 * caller's activity in a weak reference and keep the callback and params in fields. They then
 * branch on a flag parsed from the bizInfo JSON to open a web page, a credit page, a password
 * check or the pay info activity. Asynchronous callbacks re-enter through those fields, so a
 * second start call replaces the state of the first. Terminal notifications (cancel, error, auth
 * result) hand the outcome to the stored callback and then call reset().
 */
package com.garmetro.finance.hebe;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.onehybrid.util.Util;
import com.didi.unifylogin.api.OneLoginFacade;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.activity.HebePayInfoActivity;
import com.garmetro.finance.hebe.net.HebeHttpManager;
import com.garmetro.finance.hebe.net.IHebeResponseListener;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.util.DavikActivityManager;
import com.garmetro.finance.hebe.util.HebeAuthUtils;
import com.garmetro.finance.hebe.util.HebeLogger;
import com.garmetro.finance.hebe.util.HebeOmega;
import com.garmetro.finance.hebe.util.HebeUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HebeTask extends HebeBaseTask {

    /**
     * Always returns the one instance held by SingletonHolder, so every caller and every nested
     * callback below shares the same fields.
     */
    public static HebeTask getInstance() {
        return SingletonHolder.getInstance();
    }

    private HebeTask() {
        // The Gson instance parses the bizInfo and contractInfo JSON strings and serializes the
        // auth user info map.
        gson = new Gson();
    }

    /**
     * Needs none of the shared fields, so it can run without a prior start call; it only forwards
     * success or failure of the free-password web page to the given callback.
     */
    public void checkFreePassword(Activity activity, final IHebeCallBack.FreePwdCallBack freePwdCallBack) {
        String baseUrl;
        // Util.isDebugMode picks between two hosts; the same choice is repeated in every web entry
        // point of this class.
        if (Util.isDebugMode(activity)) {
            baseUrl = "http://hebe-test.example:9118" + "/hebe";
        } else {
            baseUrl = "https://hebe.example/hebe";
        }
        // 拼接渠道号
        String url = HebeUtils.appendChannelId(baseUrl + "?hebe_from=wallet");
        HebeAuthUtils.openFreePwdWeb(activity, url, new HebeAuthUtils.IFreePwdCallback() {
            @Override
            public void onSuccess() {
                freePwdCallBack.onSuccess();
            }

            @Override
            public void onFailure() {
                freePwdCallBack.onFailure();
            }
        });
    }

    public void startPay(Activity activity, HebePayParams payParams, IHebeCallBack.PayCallBack payCallBack) {
        // Invalid input returns silently: no callback is notified, because payCallBack has not
        // been stored yet.
        if (!HebeUtils.isActivityAlive(activity) || payParams == null || payCallBack == null) {
            return;
        }
        // A weak reference keeps the task from holding the caller's activity alive after it is
        // gone.
        activityRef = new WeakReference<Activity>(activity);
        HebeLogger.logDebug("orderId = %1s, bizInfo = %2s, contractInfo = %3s",
                payParams.getOrderId(), payParams.getBizInfo(), payParams.getContractInfo());
        this.payCallBack = payCallBack;
        this.payParams = payParams;
        // The log flag is a global static: this flow turns it on and startNewPay turns it off, so
        // the flow started last decides.
        HebeConstants.ENABLE_LOG = true;
        // Gson returns null for a null or empty bizInfo string, which ends the flow here without
        // any callback.
        HebePayParams.BizInfo bizInfo = gson.fromJson(payParams.getBizInfo(), HebePayParams.BizInfo.class);
        if (bizInfo == null) {
            return;
        }
        // Only the exact string "1" opens the credit entry web page; any other value, including
        // null, opens the pay info page with type 33.
        if (TextUtils.equals("1", bizInfo.createGuideFlag)) {
            startCreditEntry(activity);
        } else {
            openPayInfoPage(activity);
        }
    }

    public void startNewPay(Activity activity, HebePayNewParams payParams, IHebeCallBack.HebeCallBack hebeCallBack) {
        if (!HebeUtils.isActivityAlive(activity)) {
            // notifyError only reaches a hebeCallBack already stored by an earlier call, because
            // the new callback is assigned further down.
            notifyError();
            return;
        }
        if (payParams == null || hebeCallBack == null) {
            notifyError();
            return;
        }
        activityRef = new WeakReference<Activity>(activity);
        HebeLogger.logDebug("orderId = %1s, bizInfo = %2s, guidePayAndSign = %3s",
                payParams.getOrderId(), payParams.getBizInfo(), payParams.getGuidePayAndSign());
        this.hebeCallBack = hebeCallBack;
        // Here payParams holds a HebePayNewParams; startFaceAuth and verifyPassword cast it back,
        // so they depend on this path having run.
        this.payParams = payParams;
        HebeConstants.ENABLE_LOG = false;
        HebePayParams.BizInfo bizInfo = gson.fromJson(payParams.getBizInfo(), HebePayParams.BizInfo.class);
        if (bizInfo == null) {
            notifyError();
            return;
        }
        // Flag "1" sends the user to the credit page; any other value goes to the server check
        // that decides between setting and verifying the password.
        if (TextUtils.equals("1", bizInfo.createGuideFlag)) {
            launchCreditAuth(activity, bizInfo);
        } else {
            requestUnifyPay();
        }
    }

    public void startFaceCredit(Activity activity) {
        // create return url
        String baseUrl;
        if (Util.isDebugMode(activity)) {
            baseUrl = "http://hebe-test.example:9118" + "/hebe";
        } else {
            baseUrl = "https://hebe.example/hebe";
        }
        // The hebe_goto=face query routes the web page to the face step; the channel id is
        // appended after it.
        baseUrl += "?hebe_from=hebepaysdk&hebe_goto=face";
        // 拼接渠道号
        String url = HebeUtils.appendChannelId(baseUrl);
        HebeAuthUtils.openCreditWeb(activity, url, new HebeAuthUtils.ICreditCallback() {
            @Override
            public void onCreditSuccess(String sessionId) {
                HebeLogger.logDebug("credit success faceSessionId = %1s", sessionId);
                startFaceAuth(sessionId);
            }

            @Override
            public void onCreditFailed() {
                HebeLogger.logDebug("credit failed");
                notifyError();
            }
        });
    }

    public void startTrinityAuth(Activity activity, boolean nopwd) {
        // Reads payParams without a check, so a pay flow must have been started before this is
        // called.
        HebeAuthUtils.startTrinity(activity, nopwd, payParams.getBizInfo(), new IHebeCallBack.ITrinityCallback() {
            @Override
            public void onAuthSuccess() {
                Activity topActivity = DavikActivityManager.getInstance().getTopActivity();
                // After auth, the credit web page opens over the current top activity rather than
                // the one passed in; if no live activity is on top, the flow stops with no
                // callback.
                if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
                    // topActivity invalid
                    return;
                }
                // create return url
                String baseUrl;
                if (Util.isDebugMode(topActivity)) {
                    baseUrl = "http://hebe-test.example:9118" + "/hebe";
                } else {
                    baseUrl = "https://hebe.example/hebe";
                }
                baseUrl += "?hebe_from=hebepaysdk&hebe_goto=face";
                // 拼接渠道号
                String url = HebeUtils.appendChannelId(baseUrl);
                HebeAuthUtils.openCreditWeb(topActivity, url, new HebeAuthUtils.ICreditCallback() {
                    @Override
                    public void onCreditSuccess(String sessionId) {
                        startFaceAuth(sessionId);
                    }

                    @Override
                    public void onCreditFailed() {
                        notifyError();
                    }
                });
            }

            @Override
            public void onCancel() {
                // A cancel only reaches the legacy payCallBack; a HebeCallBack flow is not
                // notified.
                if (payCallBack == null) {
                    return;
                }
                payCallBack.onCancel();
            }
        });
    }

    /**
     * do face auth with session id
     */
    public void startFaceAuth(String sessionId) {
        // Without a hebeCallBack or a live activity this returns silently, so face results need a
        // startNewPay flow still in progress.
        if (hebeCallBack == null || !HebeUtils.isActivityAlive(getActivity())) {
            return;
        }
        // The session id is kept in returnUrl so that the sign callbacks below can report it after
        // signing finishes.
        this.returnUrl = sessionId;
        final Activity activity = getActivity();
        // Any guidePayAndSign value other than 1 reports the FACE auth at once with success false;
        // sendAuthResult resets the task before the log line runs, and the log only uses the local
        // id.
        if (((HebePayNewParams) payParams).getGuidePayAndSign() != 1) {  // 只有一人脸, 直接回调回去
            sendAuthResult(false, IHebeCallBack.AuthType.FACE, sessionId);
            HebeLogger.logDebug("authType = FACE, sessionId = %1s", sessionId);
        } else {
            // Signing here uses the pay token with an empty contract id, an empty notify url and
            // type "5".
            final HebeSignParams.Builder signParamsBuilder = new HebeSignParams.Builder(payParams.getToken(), ""/* contractId */,
                    ""/* notifyUrl */, "5");
            // All three sign outcomes clear the sign state and then report; only onSuccess reports
            // success true, which adds the user fields to the result.
            getInstance().startSign(activity, signParamsBuilder.build(), new IHebeCallBack.SignCallBack() {
                @Override
                public void onSuccess(String contractId) {
                    clearSign();
                    sendAuthResult(true, IHebeCallBack.AuthType.FACE, returnUrl);
                }

                @Override
                public void onError() {
                    clearSign();
                    sendAuthResult(false, IHebeCallBack.AuthType.FACE, returnUrl);
                }

                @Override
                public void onCancel() {
                    clearSign();
                    sendAuthResult(false, IHebeCallBack.AuthType.FACE, returnUrl);
                }
            });
        }
    }

    /**
     * 按需先开通, 再打开支付信息页
     */
    public void startSignOrPayInfo(String config) {
        if (TextUtils.isEmpty(config)) {
            // An empty config is taken as a cancel and goes through cancelPay, which also resets
            // the task.
            cancelPay();
            return;
        }
        // returnUrl is stored before the guard, so it stays set even when the method then returns
        // silently.
        returnUrl = config;
        if (getActivity() == null || payParams == null || payCallBack == null) {
            return;
        }
        Activity self = getActivity();
        // 首先判断一下是否需要开通
        if (TextUtils.isEmpty(payParams.getContractInfo())) {
            // 直接开主页
            Intent it = new Intent(self, HebePayInfoActivity.class);
            // Type 32 marks the page as opened after the credit entry; openPayInfoPage uses 33 for
            // the direct path.
            it.putExtra("hebe_pay_type", (byte) 32);
            self.startActivity(it);
        } else {
            // The contractInfo JSON supplies the contract id and notify url for a sign request of
            // type "1".
            HebePayParams.ContractInfo info = gson.fromJson(payParams.getContractInfo(), HebePayParams.ContractInfo.class);
            final HebeSignParams.Builder signParamsBuilder = new HebeSignParams.Builder(payParams.getToken(), info.contractId,
                    info.notifyUrl, "1");
            final Activity activity = self;
            getInstance().startSign(activity, signParamsBuilder.build(), new IHebeCallBack.SignCallBack() {
                @Override
                public void onSuccess(String contractId) {
                    // Both a successful and a failed sign still open the pay info page; only a
                    // cancel stops here, and it notifies no callback.
                    clearSign();
                    // 开通成功 开启主页面
                    Intent it = new Intent(activity, HebePayInfoActivity.class);
                    it.putExtra("hebe_pay_type", (byte) 32);
                    activity.startActivity(it);
                }

                @Override
                public void onError() {
                    clearSign();
                    Intent it = new Intent(activity, HebePayInfoActivity.class);
                    it.putExtra("hebe_pay_type", (byte) 32);
                    activity.startActivity(it);
                }

                @Override
                public void onCancel() {
                    clearSign();
                }
            });
        }
    }

    public void cancelPay() {
        // Works only for the legacy flow; with no payCallBack stored, nothing is reset either.
        if (payCallBack == null) {
            return;
        }
        payCallBack.onCancel();
        reset();
    }

    public void notifyError(String... args) {
        if (hebeCallBack == null) {
            return;
        }
        // With no argument, the no-arg onFailure is called; with arguments, only the first is
        // passed on, e.g. notifyError("msg", "x") calls onFailure("msg").
        if (args == null || args.length == 0) {
            hebeCallBack.onFailure();
        } else {
            hebeCallBack.onFailure(args[0]);
        }
        reset();
    }

    // --- private method
    private void requestUnifyPay() {
        // The pay services are initialized with the current activity before the server is asked
        // whether a password is already set.
        HebeHttpManager.getInstance().initPayServices(getActivity());
        HebeHttpManager.getInstance().checkPasswordSet(new IHebeResponseListener<HebeUnifyResponse>() {
            @Override
            public void onSuccess(HebeUnifyResponse result) {
                // errorCode 0 means a password exists and goes straight to verification; any other
                // code opens the set-password web page first.
                if (result.errorCode == 0) {
                    // 已开通走验密
                    verifyPassword();
                } else {
                    // 尚未开通进入去开通
                    if (!HebeUtils.isActivityAlive(getActivity())) {
                        return;
                    }
                    String setPwdUrl;
                    // Both branches build the same query and differ only in host; cashierVersion=1
                    // is appended after the channel id.
                    if (Util.isDebugMode(getActivity())) {
                        setPwdUrl = "http://hebe-test.example:9118" + "/hebe";
                        setPwdUrl += "?hebe_from=hebepaysdk&hebe_goto=password";
                        setPwdUrl = HebeUtils.appendChannelId(setPwdUrl);
                        setPwdUrl += "&cashierVersion=1";
                    } else {
                        setPwdUrl = "https://hebe.example/hebe";
                        setPwdUrl += "?hebe_from=hebepaysdk&hebe_goto=password";
                        setPwdUrl = HebeUtils.appendChannelId(setPwdUrl);
                        setPwdUrl += "&cashierVersion=1";
                    }
                    HebeAuthUtils.openSetPwdWeb(getActivity(), setPwdUrl, new HebeAuthUtils.ISetPwdCallback() {
                        @Override
                        public void onSetPwdSuccess(String sessionId) {
                            HebeLogger.logDebug(" setPwd sessionId = %1s", sessionId);
                            // 进入密码验证
                            verifyPassword();
                        }

                        @Override
                        public void onSetPwdFailure() {
                            notifyError();
                        }
                    });
                }
            }

            @Override
            public void onError() {
                if (HebeUtils.isActivityAlive(getActivity())) {
                    // A live activity is used to load the localized network error text; otherwise
                    // the failure is reported without a message.
                    notifyError(activityRef.get().getString(R.string.hebe_net_error));
                } else {
                    notifyError();
                }
            }

            @Override
            public void onBizError(HebeUnifyResponse result) {
                // Business errors from the server are reported with the same network error text as
                // transport errors.
                if (HebeUtils.isActivityAlive(getActivity())) {
                    notifyError(activityRef.get().getString(R.string.hebe_net_error));
                } else {
                    notifyError();
                }
            }
        });
    }

    private void launchCreditAuth(Activity activity, HebePayParams.BizInfo bizInfo) {
        // Only opens the credit page; the result of that page is not handled in this method.
        HebeAuthUtils.launchCreditPage(activity, false);
    }

    private void verifyPassword() {
        // A dead activity ends the flow silently, leaving hebeCallBack and the other fields in
        // place.
        if (!HebeUtils.isActivityAlive(getActivity())) {
            return;
        }
        DDPSDKVerifyPwdPageParams pwdParams = new DDPSDKVerifyPwdPageParams();
        pwdParams.extInfo = HebeUtils.getUtmParams();
        pwdParams.pwdPageStyle = 2;
        pwdParams.token = payParams.getToken();
        pwdParams.isOnline = true;
        pwdParams.usageScene = 0;
        HebePayNewParams newPayParams = (HebePayNewParams) payParams;
        DDPSDKAgreementParams agreementParams = new DDPSDKAgreementParams();
        // Agreement details are sent only when guidePayAndSign is 1; any other value sends
        // needOpenAgreement "0" and nothing else.
        if (newPayParams.getGuidePayAndSign() == 1) {
            agreementParams.needOpenAgreement = "1";
            agreementParams.title = newPayParams.getProtocolTitle();
            agreementParams.describe = newPayParams.getProtocolPrefix();
            agreementParams.agreementName = newPayParams.getProtocolName();
            if (Util.isDebugMode(getActivity())) {
                // In debug mode "&debug=1" is appended to the protocol url as given, so that url
                // must already carry a query string.
                agreementParams.agreementInfoUrl = newPayParams.getProtocolUrl().concat("&debug=1");
            } else {
                agreementParams.agreementInfoUrl = newPayParams.getProtocolUrl();
            }
            // selectedNopass 1 sends the agreement as pre-selected; any other value sends it
            // unselected.
            if (newPayParams.getSelectedNopass() == 1) {
                agreementParams.agreementSelected = 1;
            } else {
                agreementParams.agreementSelected = 0;
            }
        } else {
            agreementParams.needOpenAgreement = "0";
        }
        pwdParams.agreementParams = agreementParams;
        DidipayPageSDK.verifyPwdNativeWithParams(getActivity(), pwdParams, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String str, Map map) {
                // Success needs a non-empty token in the result map, e.g. {token: "t1",
                // needAgreement: "1"} reports PASSWORD auth with success true and token t1, while
                // a missing needAgreement reports success false.
                if (code == DDPSDKCode.DDPSDKCodeSuccess && map != null) {
                    if (map.containsKey("token") && !TextUtils.isEmpty((String) map.get("token"))) {
                        String token = (String) map.get("token");
                        // 是否需要开通协议
                        if (map.containsKey("needAgreement") && TextUtils.equals("1", (String) map.get("needAgreement"))) {
                            sendAuthResult(true, IHebeCallBack.AuthType.PASSWORD, token);
                        } else {
                            sendAuthResult(false, IHebeCallBack.AuthType.PASSWORD, token);
                        }
                        Map<String,Object> params = new HashMap<>();
                        params.put("yfpaycard_psw_result", 1);
                        params.put("cashier_version", 1);
                        // The tracking event is sent after sendAuthResult has already reset the
                        // task, and only on the success path.
                        HebeOmega.trackPayEvent("fin_pay_ddyf_yfpaycard_psw_bt", params);
                    } else {
                        notifyError();
                    }
                } else if (code == DDPSDKCode.DDPSDKCodeFail || code == DDPSDKCode.DDPSDKCodeUnknow) {
                    notifyError();
                }
            }
        });
    }

    private void startSignFlow(String config) {
        returnUrl = config;
        // Unlike startSignOrPayInfo, missing state here is reported as a cancel instead of a
        // silent return.
        if (getActivity() == null || payParams == null || payCallBack == null) {
            notifyPayCancelled();
            return;
        }
        final Activity self = getActivity();
        // 首先判断一下是否需要开通
        if (TextUtils.isEmpty(payParams.getContractInfo())) {
            // 直接开主页
            Intent it = new Intent(self, HebePayInfoActivity.class);
            it.putExtra("hebe_pay_type", (byte) 32);
            self.startActivity(it);
        } else {
            HebePayParams.ContractInfo info = gson.fromJson(payParams.getContractInfo(), HebePayParams.ContractInfo.class);
            final HebeSignParams.Builder signParamsBuilder = new HebeSignParams.Builder(payParams.getToken(), info.contractId,
                    info.notifyUrl, "1");
            final Activity activity = self;
            // Sign success and sign error both lead to the pay info page via
            // launchPayInfoIfNetworkOk, which cancels if the activity has died meanwhile; a sign
            // cancel only clears the sign state.
            getInstance().startSign(activity, signParamsBuilder.build(), new IHebeCallBack.SignCallBack() {
                @Override
                public void onSuccess(String contractId) {
                    clearSign();
                    // 开通成功 开启主页面
                    launchPayInfoIfNetworkOk(activity);
                }

                @Override
                public void onError() {
                    clearSign();
                    launchPayInfoIfNetworkOk(activity);
                }

                @Override
                public void onCancel() {
                    clearSign();
                }
            });
        }
    }


    // 打开授信入口页
    private void startCreditEntry(Activity activity) {
        // The entry page's session id becomes the config for startSignFlow; a failed credit page
        // cancels the legacy pay.
        String baseUrl;
        if (Util.isDebugMode(activity)) {
            baseUrl = "http://hebe-test.example:9118" + "/hebe";
        } else {
            baseUrl = "https://hebe.example/hebe";
        }
        baseUrl += "?hebe_from=hebepaysdk&hebe_goto=entry";
        // 拼接渠道号
        String url = HebeUtils.appendChannelId(baseUrl);
        HebeAuthUtils.openCreditWeb(activity, url, new HebeAuthUtils.ICreditCallback() {
            @Override
            public void onCreditSuccess(String sessionId) {
                startSignFlow(sessionId);
            }

            @Override
            public void onCreditFailed() {
                notifyPayCancelled();
            }
        });
    }


    private void sendAuthResult(boolean success, IHebeCallBack.AuthType authType, String sessionId) {
        // Without a hebeCallBack no result is sent and the task is not reset.
        if (hebeCallBack == null) {
            return;
        }
        Map<String, String> userInfo = new HashMap<>();
        // The user info always carries auth_type; on success it also gets fixed stage, product and
        // funds channel ids plus the logged-in uid, e.g. a failed FACE result serializes to
        // {"auth_type":"FACE"}.
        userInfo.put("auth_type", authType.name());
        if (success) {
            userInfo.put("stage", "CHUXING_AUTOPAY_DDYF");
            userInfo.put("productId", "2020");
            userInfo.put("uid", OneLoginFacade.getStore().getUid());
            userInfo.put("fundsChannelId", "8001");
        }
        // reset() runs right after the callback, so anything later in the caller that needs the
        // task's fields must read them before this call.
        hebeCallBack.notifyAuth(success, gson.toJson(userInfo), sessionId);
        reset();
    }

    private void openPayInfoPage(Activity activity) {
        Intent intent = new Intent(activity, HebePayInfoActivity.class);
        // Type 33 marks the direct open from startPay, as opposed to 32 after the credit entry.
        intent.putExtra("hebe_pay_type", (byte) 33);
        activity.startActivity(intent);
    }

    // 页面失效时取消支付, 否则打开支付信息页
    private void launchPayInfoIfNetworkOk(Activity activity) {
        // Only checks that the activity is alive; a dead activity cancels the legacy pay instead
        // of opening the page.
        if (!HebeUtils.isActivityAlive(activity)) {
            notifyPayCancelled();
            return;
        }
        Intent it = new Intent(activity, HebePayInfoActivity.class);
        it.putExtra("hebe_pay_type", (byte) 32);
        activity.startActivity(it);
    }

    private void notifyPayCancelled() {
        // The private counterpart of cancelPay, used inside the credit and sign flows; it too does
        // nothing without a payCallBack.
        if (payCallBack == null) {
            return;
        }
        payCallBack.onCancel();
        reset();
    }

    public static class SingletonHolder {
        /**
         * The instance is created when the holder class is first initialized, which happens on the
         * first getInstance() call.
         */
        private static final HebeTask instance = new HebeTask();

        private SingletonHolder() {}

        public static HebeTask getInstance() {
            return instance;
        }
    }

}
