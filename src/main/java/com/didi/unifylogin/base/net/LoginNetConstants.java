package com.didi.unifylogin.base.net;

import android.text.TextUtils;

/**
 * Where the passport server is: a full URL, or host plus root path.
 */
public class LoginNetConstants {
    private static String netHost;
    private static String netRoot = "/passport/login/v5";
    private static String netUrl;

    public static void setNetHost(String host) {
        netHost = host;
    }

    public static void setNetRoot(String root) {
        netRoot = root;
    }

    public static void setNetUrl(String url) {
        netUrl = url;
    }

    /**
     * The base the request names are appended to; null while the host has set none.
     */
    public static String getBaseUrl() {
        if (!TextUtils.isEmpty(netUrl)) {
            return netUrl;
        }
        if (TextUtils.isEmpty(netHost)) {
            return null;
        }
        return netHost + (netRoot == null ? "" : netRoot);
    }
}
