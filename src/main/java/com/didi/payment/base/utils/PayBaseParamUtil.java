package com.didi.payment.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.payment.base.proxy.CommonProxyHolder;
import com.didi.payment.base.proxy.HttpQueryParamProxyHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's common parameters (token, uid, city, location, device, lang ...) as the host's
 * ICommonProxy and IQueryParamProxy build them. Empty when the host set none.
 */
public class PayBaseParamUtil {
    public static final String ACTION_TOKEN_INVALID = "com.didi.payment.action.TOKEN_INVALID";

    public static HashMap<String, Object> getBaseParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        CommonProxyHolder.ICommonProxy proxy = CommonProxyHolder.getProxy();
        if (proxy != null && context != null && proxy.isSupported(context)) {
            HashMap<String, Object> built = proxy.buildParams(context);
            if (built != null) {
                params.putAll(built);
            }
        }
        return params;
    }

    public static HashMap<String, Object> getHttpBaseParams(Context context) {
        HashMap<String, Object> params = getBaseParams(context);
        HttpQueryParamProxyHolder.IQueryParamProxy proxy = HttpQueryParamProxyHolder.getQueryParamProxy();
        if (proxy != null && context != null) {
            HashMap<String, Object> query = proxy.buildQueryParams(context);
            if (query != null) {
                params.putAll(query);
            }
        }
        return params;
    }

    public static String getStringParam(Context context, String key) {
        Object value = getHttpBaseParams(context).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getCityParam(Context context, String key) {
        return getStringParam(context, key);
    }

    public static String getLocationParam(Context context, String key) {
        return getStringParam(context, key);
    }

    public static String getDeviceParam(Context context, String key) {
        return getStringParam(context, key);
    }

    public static Map<String, String> getRiskParams(Context context) {
        Map<String, String> risk = new HashMap<>();
        for (Map.Entry<String, Object> e : getHttpBaseParams(context).entrySet()) {
            if (e.getValue() != null) {
                risk.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return risk;
    }

    /**
     * The server refused the token: tell the host, which signs the user in again.
     */
    public static void handleTokenInvalid(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_TOKEN_INVALID);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void handleLoginInvalid(Activity activity) {
        handleTokenInvalid(activity);
        if (activity != null && !TextUtils.isEmpty(activity.getPackageName())) {
            activity.finish();
        }
    }
}
