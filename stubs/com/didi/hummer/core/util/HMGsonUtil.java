// Stand-in for the Hummer SDK's HMGsonUtil: JSON text to Java values through Gson.
package com.didi.hummer.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public final class HMGsonUtil {
    private static final Gson GSON = new Gson();

    private HMGsonUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(String json, Type type) {
        return (T) GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** Whether the text is a JSON array. */
    public static boolean c(String text) {
        try {
            return text != null && text.trim().startsWith("[") && JsonParser.parseString(text).isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the text is a JSON object. */
    public static boolean d(String text) {
        try {
            return text != null && text.trim().startsWith("{") && JsonParser.parseString(text).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
