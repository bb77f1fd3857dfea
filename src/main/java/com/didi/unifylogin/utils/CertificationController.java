package com.didi.unifylogin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens web pages for the login flow (terms, real-name check). A real-name check counts as
 * pending from the moment its page opens until the page that opened it asks once.
 */
public class CertificationController {
    private static boolean pendingCertification;

    /**
     * Opens the real-name check for a signed-in account.
     */
    public static void openCertification(Activity activity, String url, long uid, String lang, String cell) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("lang", lang);
        params.put("cell", cell);
        open(activity, url, params);
    }

    /**
     * Opens the real-name check for a flow that has a ticket (set phone, retrieve).
     */
    public static void startCertification(Activity activity, String url, String ticket, String lang, String cell) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("lang", lang);
        params.put("cell", cell);
        open(activity, url, params);
    }

    private static void open(Activity activity, String url, Map<String, String> params) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        pendingCertification = true;
        LoginWebUtil.openWebView(activity, url, null, params, true);
    }

    public static boolean hasPendingCertification() {
        boolean pending = pendingCertification;
        pendingCertification = false;
        return pending;
    }

    /**
     * True once when the user comes back from the real-name check.
     */
    public static boolean isIdentityBack() {
        return hasPendingCertification();
    }

    public static void openLink(Activity activity, String url) {
        openUrl(activity, url);
    }

    public static void openWebPage(Activity activity, String url) {
        openUrl(activity, url);
    }

    /**
     * Opens a plain page: through the host's web view listener, else in a browser.
     */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (com.didi.unifylogin.listener.ListenerManager.getWebViewListener() != null) {
            LoginWebUtil.openWebView(activity, url, null, null, false);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LoginLog.write("CertificationController no browser for " + url);
        }
    }
}
