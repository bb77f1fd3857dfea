// Stand-in for the dfbase SDK's GsonUtils: JSON through Gson.
package com.didichuxing.dfbasesdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** The JSON text as the type; null when it does not parse. */
    public static <T> T h(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
