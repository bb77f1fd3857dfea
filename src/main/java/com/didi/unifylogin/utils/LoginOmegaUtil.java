package com.didi.unifylogin.utils;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.net.LoginScene;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Login tracking event: a name plus attributes, sent to Omega with the common params the host set.
 */
public class LoginOmegaUtil {
    private static final Map<String, Object> commonParams = new HashMap<>();

    private final String eventId;
    private final Map<String, Object> attrs = new HashMap<>();

    public LoginOmegaUtil(String eventId) {
        this.eventId = eventId;
    }

    public LoginOmegaUtil(String eventId, AbsThirdPartyLoginBase loginBase) {
        this(eventId);
        if (loginBase != null) {
            attrs.put("channel", loginBase.getChannel());
        }
    }

    public static synchronized void addParams(Map<String, Object> params) {
        commonParams.putAll(params);
    }

    public static void trackEvent(String eventId) {
        new LoginOmegaUtil(eventId).send();
    }

    public static void track(String eventId) {
        new LoginOmegaUtil(eventId).send();
    }

    public static String getPageName(LoginScene scene) {
        return scene == null ? "" : scene.name().toLowerCase();
    }

    public LoginOmegaUtil add(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public LoginOmegaUtil addParam(String key, Object value) {
        return add(key, value);
    }

    public LoginOmegaUtil addParam(Map<String, Object> params) {
        if (params != null) {
            attrs.putAll(params);
        }
        return this;
    }

    public void report() {
        send();
    }

    public void send() {
        Map<String, Object> all;
        synchronized (LoginOmegaUtil.class) {
            all = new HashMap<>(commonParams);
        }
        all.putAll(attrs);
        Omega.trackEvent(eventId, all);
    }
}
