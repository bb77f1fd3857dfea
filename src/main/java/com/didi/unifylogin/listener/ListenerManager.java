package com.didi.unifylogin.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners the host registered through the login APIs.
 */
public class ListenerManager {
    private static final List<LoginListeners.LoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private static final List<LoginListeners.LoginOutListener> loginOutListeners = new CopyOnWriteArrayList<>();
    private static final List<LoginListeners.BizLoginListener> bizLoginListeners = new CopyOnWriteArrayList<>();
    private static final List<LoginListeners.TokenListener> tokenListeners = new CopyOnWriteArrayList<>();
    private static final List<LoginListeners.LoginJumpListener> loginJumpListeners = new CopyOnWriteArrayList<>();
    private static final List<LoginListeners.LoginInterceptor> loginInterceptors = new CopyOnWriteArrayList<>();
    private static final List<LoginListeners.CustomStateFragment> customStateFragments = new CopyOnWriteArrayList<>();

    private static LoginListeners.BeforeLoginRegisterInterceptor loginBeforeInterceptor;
    private static LoginListeners.WhatsAppListener whatsAppListener;
    private static LoginListeners.SetCellListener setPhoneListener;
    private static LoginListeners.SetEmailListener setEmailListener;
    private static LoginListeners.GlobalizationListener globalizationListener;
    private static LoginListeners.WebViewListener webViewListener;
    private static LoginListeners.FaceListener faceListener;
    private static LoginListeners.LoadingViewListener loadingViewListener;
    private static LoginListeners.GetParamsListener getParamsListener;
    private static LoginListeners.LoginBaseActivityDelegate baseActivityDelegate;
    private static LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate;

    public static void addLoginListener(LoginListeners.LoginListener listener) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public static void removeLoginListener(LoginListeners.LoginListener listener) {
        loginListeners.remove(listener);
    }

    public static List<LoginListeners.LoginListener> getLoginListeners() {
        return loginListeners;
    }

    public static void addLoginOutListener(LoginListeners.LoginOutListener listener) {
        if (listener != null && !loginOutListeners.contains(listener)) {
            loginOutListeners.add(listener);
        }
    }

    public static void removeLoginOutListener(LoginListeners.LoginOutListener listener) {
        loginOutListeners.remove(listener);
    }

    public static List<LoginListeners.LoginOutListener> getLoginOutListeners() {
        return loginOutListeners;
    }

    public static void addBizLoginListener(LoginListeners.BizLoginListener listener) {
        if (listener != null && !bizLoginListeners.contains(listener)) {
            bizLoginListeners.add(listener);
        }
    }

    public static void removeBizLoginListener(LoginListeners.BizLoginListener listener) {
        bizLoginListeners.remove(listener);
    }

    public static List<LoginListeners.BizLoginListener> getBizLoginListeners() {
        return bizLoginListeners;
    }

    public static void addTokenListener(LoginListeners.TokenListener listener) {
        if (listener != null && !tokenListeners.contains(listener)) {
            tokenListeners.add(listener);
        }
    }

    public static void removeTokenListener(LoginListeners.TokenListener listener) {
        tokenListeners.remove(listener);
    }

    public static List<LoginListeners.TokenListener> getTokenListeners() {
        return tokenListeners;
    }

    public static void addLoginJumpListener(LoginListeners.LoginJumpListener listener) {
        if (listener != null) {
            loginJumpListeners.add(listener);
        }
    }

    public static void removeLoginJumpListener(LoginListeners.LoginJumpListener listener) {
        loginJumpListeners.remove(listener);
    }

    public static void addLoginInterceptor(LoginListeners.LoginInterceptor interceptor) {
        if (interceptor != null) {
            loginInterceptors.add(interceptor);
        }
    }

    public static void addCustomStateFragment(LoginListeners.CustomStateFragment fragment) {
        if (fragment != null) {
            customStateFragments.add(fragment);
        }
    }

    public static void addBeforeLoginRegisterInterceptor(LoginListeners.BeforeLoginRegisterInterceptor interceptor) {
        loginBeforeInterceptor = interceptor;
    }

    public static LoginListeners.BeforeLoginRegisterInterceptor getLoginBeforeInterceptor() {
        return loginBeforeInterceptor;
    }

    public static void addWhatsAppListener(LoginListeners.WhatsAppListener listener) {
        whatsAppListener = listener;
    }

    public static LoginListeners.WhatsAppListener getWhatsAppListener() {
        return whatsAppListener;
    }

    public static void setSetPhoneListener(LoginListeners.SetCellListener listener) {
        setPhoneListener = listener;
    }

    public static LoginListeners.SetCellListener getSetPhoneListener() {
        return setPhoneListener;
    }

    public static void setSetEmailListener(LoginListeners.SetEmailListener listener) {
        setEmailListener = listener;
    }

    public static LoginListeners.SetEmailListener getSetEmailListener() {
        return setEmailListener;
    }

    public static void setGlobalizationListener(LoginListeners.GlobalizationListener listener) {
        globalizationListener = listener;
    }

    public static LoginListeners.GlobalizationListener getGlobalizationListener() {
        return globalizationListener;
    }

    public static LoginListeners.GlobalizationListener getLanguageListener() {
        return globalizationListener;
    }

    public static void setWebViewListener(LoginListeners.WebViewListener listener) {
        webViewListener = listener;
    }

    public static LoginListeners.WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public static void setFaceListener(LoginListeners.FaceListener listener) {
        faceListener = listener;
    }

    public static LoginListeners.FaceListener getFaceListener() {
        return faceListener;
    }

    public static void setLoadingViewListener(LoginListeners.LoadingViewListener listener) {
        loadingViewListener = listener;
    }

    public static void setGetParamsListener(LoginListeners.GetParamsListener listener) {
        getParamsListener = listener;
    }

    public static void setBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate) {
        baseActivityDelegate = delegate;
    }

    public static void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate delegate) {
        guidePermissionsDelegate = delegate;
    }
}
