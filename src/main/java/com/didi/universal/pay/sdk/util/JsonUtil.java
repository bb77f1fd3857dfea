package com.didi.universal.pay.sdk.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Null for a null or malformed text.
     */
    public static <T> T objectFromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String jsonFromObject(Object object) {
        return GSON.toJson(object);
    }
}
