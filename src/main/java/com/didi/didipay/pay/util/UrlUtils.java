package com.didi.didipay.pay.util;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {

    /**
     * A url with a scheme: one without gets https.
     */
    public static String normalize(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        if (!trimmed.contains("://")) {
            trimmed = "https://" + (trimmed.startsWith("//") ? trimmed.substring(2) : trimmed);
        }
        return trimmed;
    }

    public static String buildUrl(String url) {
        return normalize(url);
    }

    public static boolean hasQueryParam(String name, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            return Uri.parse(url).getQueryParameter(name) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
