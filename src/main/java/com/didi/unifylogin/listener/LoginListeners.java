package com.didi.unifylogin.listener;

import android.app.Activity;

import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.listener.pojo.WebViewModel;

/**
 * Callbacks between the login SDK and its host.
 */
public interface LoginListeners {

    interface LoginListener {
        void onSuccess(Activity activity, String token);

        void onCancel();
    }

    interface LoginOutListener {
        void onSuccess();
    }

    interface BizLoginListener {
        void onSuccess(String token);

        void onCancel();
    }

    interface TokenListener {
        void onSucc(String token);
    }

    interface OttListener<T> {
        void onSuccess(T t);

        void onFail(Exception e);
    }

    interface WanderListener {
        void onSuccess();

        void onFail(Exception e);
    }

    interface ValidateTicketListener {
        void onSuccess();

        void onFail(String msg);
    }

    interface PasswordVerifyListener {
        void onSuccess();

        void onFail(int errno, String msg);
    }

    interface PassportServerCallback {
        void onResponse(int errno, String data);

        void onFailure(Exception e);
    }

    interface SetCellListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    interface SetEmailListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    interface GlobalizationListener {
        String getLanguage();
    }

    interface WebViewListener {
        void callWebView(WebViewModel model);
    }

    interface FaceCallback {
        void onResult(int result);
    }

    interface FaceListener {
        void startFace(FaceParam param, FaceCallback callback);
    }

    interface BeforeInterceptorCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    interface BeforeLoginRegisterInterceptor {
        void intercept(String phone, BeforeInterceptorCallback callback);
    }

    interface WhatsAppListener {
        boolean isEnabled();

        boolean isAvailable();
    }

    interface LoginJumpListener {
    }

    interface LoginInterceptor {
    }

    interface CustomStateFragment {
    }

    interface LoadingViewListener {
    }

    interface GetParamsListener {
    }

    interface LocationListener {
    }

    interface RiskParamListener {
    }

    interface ExtraInfoListener {
    }

    interface WriteBackListener {
    }

    interface LoginBaseActivityDelegate {
    }

    interface GuidePermissionsDelegate {
    }
}
