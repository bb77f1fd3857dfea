package com.didi.didipay.pay.util;

import android.text.TextUtils;

import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Conversions of the wallet's params for tracking and of server data to models.
 */
public class DidipayCovertUtils {
    private static final Gson GSON = new Gson();

    public static Map<String, Object> paramsToMap(AbsParams params) {
        Map<String, Object> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        if (params.extInfo != null) {
            map.putAll(params.extInfo);
        }
        if (params.getUtmInfo() != null) {
            map.put("utm_info", params.getUtmInfo().toString());
        }
        return map;
    }

    public static Map<String, Object> convertToMap(DDPSDKFaceParams params) {
        Map<String, Object> map = paramsToMap(params);
        if (params != null) {
            map.put("appSource", params.appSource);
            map.put("clientSource", params.clientSource);
            map.put("usageScene", params.usageScene);
        }
        return map;
    }

    public static <T> T convertToObject(org.json.JSONObject data, Class<T> type) {
        return data == null ? null : GSON.fromJson(data.toString(), type);
    }

    public static <T> T convertToObject(JsonElement data, Class<T> type) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(data, type);
    }

    /**
     * The app's package name as the face service's app source (its last part).
     */
    public static String convertAppSource(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        int dot = packageName.lastIndexOf('.');
        return dot >= 0 ? packageName.substring(dot + 1) : packageName;
    }
}
