package com.didi.bike.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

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

    /** A JSON array as a list of cls; null when it does not parse. */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        return fromJsonList(json, cls);
    }
}
