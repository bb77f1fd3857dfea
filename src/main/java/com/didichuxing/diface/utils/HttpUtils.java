package com.didichuxing.diface.utils;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.utils.GsonUtils;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The face service's URLs (its base from the setting DiFace.URL_SETTING, one path per service
 * key) and the handing of its answers to callbacks.
 */
public class HttpUtils {
    public static final int CODE_NETWORK = -1;

    private static String url(String key) {
        String base = System.getProperty(DiFace.URL_SETTING);
        if (base == null || base.isEmpty()) {
            return null;
        }
        return (base.endsWith("/") ? base : base + "/") + key;
    }

    public static String getRpcUrl(String key) {
        return url(key);
    }

    public static String getReportUrl(String key) {
        return url(key);
    }

    /** The query of a request: its JSON's top-level values with the request time. */
    public static Map<String, Object> buildQueryParams(String json) {
        Map<String, Object> query = new HashMap<>();
        Map<String, Object> values = GsonUtils.h(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        if (values != null) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof Iterable)) {
                    query.put(e.getKey(), e.getValue());
                }
            }
        }
        query.put("ts", System.currentTimeMillis());
        return query;
    }

    /** A result with an error code goes to onFailed; none at all is a network failure. */
    public static <T> void handleSuccess(AbsHttpCallback<T> callback, T result) {
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onFailed(CODE_NETWORK, "empty response");
        } else if (result instanceof NewBaseResult && ((NewBaseResult<?>) result).apiCode != 0) {
            callback.onFailed(((NewBaseResult<?>) result).apiCode, ((NewBaseResult<?>) result).apiMsg);
        } else {
            callback.onSuccess(result);
        }
    }

    public static <T> void handleFailure(AbsHttpCallback<T> callback, IOException e) {
        if (callback != null) {
            callback.onFailed(CODE_NETWORK, e == null ? null : e.getMessage());
        }
    }
}
