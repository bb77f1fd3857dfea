package com.didi.bike.beatles.container.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    public static void putString(JSONObject object, String name, String value) {
        put(object, name, value);
    }

    public static void putInt(JSONObject object, String name, int value) {
        put(object, name, value);
    }

    public static void putBoolean(JSONObject object, String name, boolean value) {
        put(object, name, value);
    }

    public static void putFloat(JSONObject object, String name, float value) {
        put(object, name, value);
    }

    public static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
