package com.didi.unifylogin.api;

import android.content.Context;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import java.util.Map;

public interface ILoginFunctionApi {

    void fetchOttTicket(Context context, LoginListeners.OttListener<String> listener);

    void requestWander(Context context, LoginListeners.WanderListener listener);

    void addLoginListener(LoginListeners.LoginListener listener);

    void addLoginOutListener(LoginListeners.LoginOutListener loginOutListener);

    void removeLoginOutListener(LoginListeners.LoginOutListener loginOutListener);

    void refreshTicket(Context context);

    void addCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment);

    void addBizLoginListener(LoginListeners.BizLoginListener listener);

    void sendPassportRequest(Context context, Map<String, Object> params, LoginListeners.PassportServerCallback callback);

    void setLoadingViewListener(LoginListeners.LoadingViewListener loadingViewListener);

    void setGetParamsListener(LoginListeners.GetParamsListener getParamsListener);

    void removeTokenListener(LoginListeners.TokenListener tokenListener);

    void addLoginJumpListener(LoginListeners.LoginJumpListener callback);

    void addLoginInterceptor(LoginListeners.LoginInterceptor callBack);

    void requestBizStatus(Context context);

    void clearCountryData();

    void removeLoginJumpListener(LoginListeners.LoginJumpListener callback);

    void validateTicket(Context context, LoginListeners.ValidateTicketListener listener);

    void removeBizLoginListener(LoginListeners.BizLoginListener listener);

    void removeLoginListener(LoginListeners.LoginListener listener);

    void addBeforeLoginRegisterInterceptor(LoginListeners.BeforeLoginRegisterInterceptor listener);

    void verifyPassword(Context context, String password, LoginListeners.PasswordVerifyListener listener);

    void refreshTicketWithInterval(Context context, long spaceTime);

    void addWhatsAppListener(LoginListeners.WhatsAppListener callback);

    void addTokenListener(LoginListeners.TokenListener tokenListener);

    /**
     * True while an account is signed in.
     */
    default boolean isLoggedIn() {
        return LoginStore.getInstance().isLogin();
    }

    /**
     * True when the signed-in account was created by this sign-in (server user type 1).
     */
    default boolean isNewUser() {
        return LoginStore.getInstance().getUserType() == 1;
    }
}
