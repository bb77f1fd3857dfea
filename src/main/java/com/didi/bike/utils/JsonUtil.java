package com.didi.bike.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * True for null, "", "null", "{}" and "[]".
     */
    public static boolean isEmpty(String json) {
        if (TextUtils.isEmpty(json)) {
            return true;
        }
        String trimmed = json.trim();
        return trimmed.isEmpty() || "null".equals(trimmed) || "{}".equals(trimmed) || "[]".equals(trimmed);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String jsonFromObject(Object obj) {
        return toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
