package com.didi.didipay.pay.net;

import android.content.Context;
import android.content.Intent;

import com.didi.didipay.pay.activity.DidipayVerifyPwdActivity;
import com.didi.didipay.pay.model.DidipayEncKey;
import com.didi.didipay.pay.util.EncryptionUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.net.url.DidipayUrl;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallet's password service: the password state, the encryption key, the password check and
 * the face check in its place. Every answer of the server goes to onSuccess (it may be a refusal,
 * see its errno); onFailure is a request that got no answer, or a password check not sent for want
 * of a key. Callbacks run on the main thread.
 */
public class DidipayVerifyHttpManager {
    private static final DidipayVerifyHttpManager INSTANCE = new DidipayVerifyHttpManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private DDPSDKVerifyPwdPageParams payParams;
    private String ticket;

    public static DidipayVerifyHttpManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DDPSDKVerifyPwdPageParams params) {
        this.context = context == null ? null : context.getApplicationContext();
        this.payParams = params;
    }

    public void setPayParams(DDPSDKVerifyPwdPageParams params) {
        this.payParams = params;
    }

    public String getTicket() {
        return ticket != null ? ticket : payParams == null ? null : payParams.token;
    }

    /**
     * The password page of these params is shown: later requests go with its token.
     */
    public void fetchVerifyPage(Context context, DDPSDKVerifyPwdPageParams params) {
        init(context, params);
    }

    /**
     * Opens the password page for these params.
     */
    public void startVerify(Context context, DDPSDKVerifyPwdPageParams params) {
        init(context, params);
        Intent intent = new Intent(context, DidipayVerifyPwdActivity.class);
        intent.putExtra(DidipayVerifyPwdActivity.EXTRA_PAGE_PARAMS, params);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Map<String, String> base() {
        Map<String, String> p = new HashMap<>();
        if (payParams != null) {
            p.put("token", payParams.token);
            p.put("usage_scene", String.valueOf(payParams.usageScene));
        }
        return p;
    }

    public void fetchCtrlInfo(VerifyPwdCallback callback) {
        request(DidipayUrl.PASSWORD_CTRL, base(), callback);
    }

    public void fetchEncKey(VerifyPwdCallback callback) {
        request(DidipayUrl.PASSWORD_GET_ENC_KEY, base(), callback);
    }

    /**
     * Checks the password, encrypted with the wallet's key; the answer's data holds the pay token.
     * Without a fetched key nothing is sent and onFailure is told.
     */
    public void verifyPassword(String password, VerifyPwdCallback callback) {
        Map<String, String> p = base();
        DidipayEncKey key = context == null ? null : PreferencesUtil.getInstance(context).getPublicEncKey();
        if (key == null || key.enc_key == null) {
            postFailure(callback, -1, "no password key");
            return;
        }
        p.put("password", EncryptionUtils.encrypt(password, key.enc_key));
        request(DidipayUrl.PASSWORD_VERIFY, p, callback);
    }

    public void requestAuthCtrl(DDPSDKFaceParams faceParams, VerifyPwdCallback callback) {
        Map<String, String> p = base();
        if (faceParams != null) {
            p.put("app_source", faceParams.appSource);
            p.put("client_source", faceParams.clientSource);
            p.put("usage_scene", faceParams.usageScene);
        }
        request(DidipayUrl.AUTHENTICATE_APPLY, p, callback);
    }

    public void verifyFaceSession(String sessionId, VerifyPwdCallback callback) {
        Map<String, String> p = base();
        p.put("session_id", sessionId);
        request(DidipayUrl.AUTH_RESULT_NOTIFY, p, callback);
    }

    private void request(String path, Map<String, String> params, final VerifyPwdCallback callback) {
        DidipayWalletClient.post(path, params, DidipayVerifyBaseResponse.class, new DidipayWalletClient.Answer<DidipayVerifyBaseResponse>() {
            @Override
            public void onAnswer(final DidipayVerifyBaseResponse response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        callback.onSuccess(response);
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                postFailure(callback, code, msg);
            }
        });
    }

    private void postFailure(final VerifyPwdCallback callback, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public interface VerifyPwdCallback {
        void onSuccess(DidipayVerifyBaseResponse response);

        void onFailure(int errno, String errmsg);
    }
}
