/*
 * Script-callable tracking component that forwards events, errors and request records to
 * MFETracker. JSON strings are first parsed into Map or Exception objects with one shared Gson
 * instance. trackEvent also enriches the payload: it starts from the OmegaUtils map carrying the
 * prepay id, merges in the parsed value fields, and adds ext_info from the current payment
 * parameters.
 */
package com.didi.didipay.hummer.track;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.util.DidiPayCollectionUtil;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.google.gson.Gson;
import com.valrelin.bridge.hummer.regist.clazz.MFETracker;

import java.util.HashMap;
import java.util.Map;

@Component("DDPHummerAnalytics")
public class DidiPayTrack {

    private static Gson gson = new Gson();

    @JsMethod("trackError")
    public static void trackError(
            @NonNull String eventName,
            @Nullable String exceptionDataJson,
            @Nullable String extraDataJson,
            @NonNull String appId){
        // Gson returns null for null JSON, so absent exception or extra data reach MFETracker as
        // null. The Exception object is populated from the JSON fields and is never thrown.
        MFETracker.trackError(appId, eventName, gson.fromJson(exceptionDataJson, Exception.class),  gson.fromJson(extraDataJson, Map.class));
    }

    @JsMethod("trackEvent")
    public static void trackEvent(String key, String value, String appId) {
        HashMap<String, Object> hashMap = OmegaUtils.getMapWithPrePayId();
        DidiPayCollectionUtil.mergeObjectMap(hashMap, gson.fromJson(value, Map.class));
        // ext_info prefers the live DidipayTask parameters and falls back to those held by
        // DidipayCache. When neither exists, the key is left out.
        if (DidipayTask.getInstance() != null && DidipayTask.getInstance().getPayParams() != null) {
            hashMap.put("ext_info", DidipayUrlUtils.mapToString(DidipayTask.getInstance().getPayParams().extInfo));
        } else if (DidipayCache.getInstance().getPayParams() != null) {
            hashMap.put("ext_info", DidipayUrlUtils.mapToString(DidipayCache.getInstance().getPayParams().extInfo));
        }
        MFETracker.trackEvent(appId, key, hashMap);
    }

    @JsMethod("trackRequest")
    public static void trackRequest(
            @NonNull String requestUrl,
            @Nullable String headParamJson,
            @Nullable String requestParamJson,
            @Nullable String responseDataJson,
            @NonNull long responseStartTime,
            @NonNull long responseEndTime,
            @NonNull int responseCode,
            @NonNull String appId
    ) {
        // Request and response bodies are parsed to maps, while the header JSON is passed on as a
        // raw string.
        MFETracker.trackRequest(appId,requestUrl,headParamJson,gson.fromJson(requestParamJson, Map.class), gson.fromJson(responseDataJson, Map.class),responseStartTime,responseEndTime,responseCode);
    }

}
