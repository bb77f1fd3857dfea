package com.didi.bike.beatles.container.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    public static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
