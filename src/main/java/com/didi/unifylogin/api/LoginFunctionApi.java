/*
 * Implements the login function service as a thin dispatcher with no state of its own. Operations
 * that go to the passport backend are handed to a single IExternalFunction. These are ticket
 * fetch, refresh and validation, wander, password verification, biz status and generic passport
 * requests. Every add, remove or set of a callback goes to the static ListenerManager registry.
 * The IExternalFunction lives in a static field built when the class loads, so all instances share
 * it. A listener registered through one instance therefore stays visible to the whole process
 * until the matching remove call.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.externalfunction.ExternalFunction;
import com.didi.unifylogin.externalfunction.IExternalFunction;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.Map;

@ServiceProvider(ILoginFunctionApi.class)
public class LoginFunctionApi implements ILoginFunctionApi {

    /**
     * One shared ExternalFunction, created at class load; getExternalFunction is its only reader,
     * and nothing in this class replaces it.
     */
    private static IExternalFunction externalFunction = new ExternalFunction();

    @Override
    public void fetchOttTicket(Context context, LoginListeners.OttListener<String> listener) {
        // Context and listener are passed straight through; the result comes back through the
        // listener rather than a return value.
        getExternalFunction().fetchOttTicket(context, listener);
    }

    private static IExternalFunction getExternalFunction() {
        return externalFunction;
    }

    @Override
    public void requestWander(Context context, LoginListeners.WanderListener listener) {
        getExternalFunction().requestWander(context, listener);
    }

    @Override
    public void addLoginListener(LoginListeners.LoginListener listener) {
        // Add and remove calls pair up: a listener added here stays registered in ListenerManager
        // until removeLoginListener is called with the same object.
        ListenerManager.addLoginListener(listener);
    }

    @Override
    public void addLoginOutListener(LoginListeners.LoginOutListener loginOutListener) {
        ListenerManager.addLoginOutListener(loginOutListener);
    }

    @Override
    public void removeLoginOutListener(LoginListeners.LoginOutListener loginOutListener) {
        ListenerManager.removeLoginOutListener(loginOutListener);
    }

    @Override
    public void refreshTicket(Context context) {
        getExternalFunction().refreshTicket(context);
    }

    @Override
    public void addCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment) {
        ListenerManager.addCustomStateFragment(customStateFragment);
    }

    @Override
    public void addBizLoginListener(LoginListeners.BizLoginListener listener) {
        ListenerManager.addBizLoginListener(listener);
    }

    /**
     * 统一登录给三方提供的sendRequest接口
     */
    @Override
    public void sendPassportRequest(Context context, Map<String, Object> params, LoginListeners.PassportServerCallback callback) {
        // params and callback go to IExternalFunction unchanged; this layer does no validation.
        getExternalFunction().sendPassportRequest(context, params, callback);
    }

    @Override
    public void setLoadingViewListener(LoginListeners.LoadingViewListener loadingViewListener) {
        ListenerManager.setLoadingViewListener(loadingViewListener);
    }

    @Override
    public void setGetParamsListener(LoginListeners.GetParamsListener getParamsListener) {
        ListenerManager.setGetParamsListener(getParamsListener);
    }

    @Override
    public void removeTokenListener(LoginListeners.TokenListener tokenListener) {
        ListenerManager.removeTokenListener(tokenListener);
    }

    @Override
    public void addLoginJumpListener(LoginListeners.LoginJumpListener callback) {
        ListenerManager.addLoginJumpListener(callback);
    }

    @Override
    public void addLoginInterceptor(LoginListeners.LoginInterceptor callBack) {
        ListenerManager.addLoginInterceptor(callBack);
    }

    @Override
    public void requestBizStatus(Context context) {
        getExternalFunction().requestBizStatus(context);
    }

    /**
     * 清除国家列表
     */
    @Override
    public void clearCountryData() {
        // Only the CountryManager singleton is cleared. The list configured through
        // LoginPreferredConfig.setCountryList is a separate field and keeps its value.
        CountryManager.getInstance().setCountryList(null);
    }

    @Override
    public void removeLoginJumpListener(LoginListeners.LoginJumpListener callback) {
        ListenerManager.removeLoginJumpListener(callback);
    }

    @Override
    public void validateTicket(Context context, LoginListeners.ValidateTicketListener listener) {
        getExternalFunction().validateTicket(context, listener);
    }

    @Override
    public void removeBizLoginListener(LoginListeners.BizLoginListener listener) {
        ListenerManager.removeBizLoginListener(listener);
    }

    @Override
    public void removeLoginListener(LoginListeners.LoginListener listener) {
        ListenerManager.removeLoginListener(listener);
    }

    @Override
    public void addBeforeLoginRegisterInterceptor(LoginListeners.BeforeLoginRegisterInterceptor listener) {
        ListenerManager.addBeforeLoginRegisterInterceptor(listener);
    }

    @Override
    public void verifyPassword(Context context, String password, LoginListeners.PasswordVerifyListener listener) {
        getExternalFunction().verifyPassword(context, password, listener);
    }

    @Override
    public void refreshTicketWithInterval(Context context, long spaceTime) {
        // spaceTime is handed on unchanged; how the interval is applied is decided inside
        // IExternalFunction.
        getExternalFunction().refreshTicketWithInterval(context, spaceTime);
    }

    @Override
    public void addWhatsAppListener(LoginListeners.WhatsAppListener callback) {
        ListenerManager.addWhatsAppListener(callback);
    }



    @Override
    public void addTokenListener(LoginListeners.TokenListener tokenListener) {
        ListenerManager.addTokenListener(tokenListener);
    }
}
