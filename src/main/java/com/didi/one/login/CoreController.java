package com.didi.one.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.store.LoginFinishListener;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.util.PhoneUtils;

/**
 * The extras the sign-in screen was started with, handed on to each of its steps; the code
 * request and the end of a sign-in, shared by the steps.
 */
public class CoreController {
    private static Bundle bundle;

    public static Bundle getBundle() {
        return bundle;
    }

    public static void setBundle(Bundle extras) {
        bundle = extras;
    }

    public static Bundle getLoginBundle() {
        return bundle;
    }

    /** Sends a code to the phone being signed in, for the role signing in. */
    public static void fetchCode(Context context, PhoneUtils.Role role, int countryId, boolean countDown, FetCodeCallback callback) {
        fetchCode(context, PhoneUtils.getPhone(), role, countryId, countDown, callback);
    }

    /** Sends a code to the phone by SMS; the answer (errno 1002: by voice, 1003: picture code first) goes to the callback. */
    public static void fetchCode(Context context, String phone, int countryId, boolean countDown, final FetCodeCallback callback) {
        fetchCode(context, phone, PhoneUtils.getRole(), countryId, countDown, callback);
    }

    private static void fetchCode(Context context, String phone, PhoneUtils.Role role, int countryId, boolean countDown, final FetCodeCallback callback) {
        LoginStore.getShared().fetchSmsCode(context, phone, 1, null, role.code, false,
                new ResponseListener<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        callback.onResponse(response);
                    }

                    @Override
                    public void onFail(Throwable error) {
                        callback.onFailure();
                    }
                });
    }

    /** The user is signed in: tells the host and closes the sign-in screen. */
    public static void completeLogin(Activity activity, String lat, String lng, Bundle data) {
        LoginFinishListener finishListener = LoginStore.getShared().getLoginFinishListener();
        if (finishListener != null) {
            finishListener.onLoginFinish();
        }
        if (activity instanceof FinishOrJumpListener) {
            ((FinishOrJumpListener) activity).finishWithSuccess();
        }
    }

    /**
     * The answer to a code request. Pages override one pair of names; each name hands on to the
     * next (onResponse, onSuccess, onResult; onFailure, onFail).
     */
    public static class FetCodeCallback {
        public void onResponse(ResponseInfo response) {
            onSuccess(response);
        }

        public void onSuccess(ResponseInfo response) {
            onResult(response);
        }

        public void onResult(ResponseInfo response) {
        }

        public void onFailure() {
            onFail();
        }

        public void onFail() {
        }
    }
}
