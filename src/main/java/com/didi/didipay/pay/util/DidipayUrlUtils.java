package com.didi.didipay.pay.util;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters on wallet page urls, and maps as texts.
 */
public class DidipayUrlUtils {

    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String buildUrl(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    /**
     * A copy of the map (empty for none) with key set to value.
     */
    public static Map<String, String> addParam(Map<String, String> map, String key, String value) {
        Map<String, String> result = map == null ? new HashMap<String, String>() : new HashMap<>(map);
        result.put(key, value);
        return result;
    }

    public static String toJsonString(Map<String, String> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    public static String mapToString(Map<String, String> map) {
        return toJsonString(map);
    }

    /**
     * Only https pages may use the wallet's bridge with the user's ticket.
     */
    public static boolean isSecureUrl(String url) {
        return url != null && url.trim().toLowerCase().startsWith("https://");
    }
}
