// Stand-in for the Omega SDK's common.utils.JsonUtil.
package com.didichuxing.omega.sdk.common.utils;

import org.json.JSONObject;

import java.util.Map;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static String map2Json(Map<?, ?> map) {
        if (map == null) {
            return "{}";
        }
        JSONObject o = new JSONObject();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            try {
                o.put(String.valueOf(e.getKey()), JSONObject.wrap(e.getValue()));
            } catch (Exception ignored) {
            }
        }
        return o.toString();
    }
}
