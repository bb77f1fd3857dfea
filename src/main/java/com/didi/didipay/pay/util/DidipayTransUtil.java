package com.didi.didipay.pay.util;

import android.text.TextUtils;

import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Page data (JSON) as the string map the wallet hands back to its callers.
 */
public class DidipayTransUtil {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static HashMap getExtInfo(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, value == null || value == JSONObject.NULL ? null : String.valueOf(value));
        }
        return map;
    }

    /**
     * A JSON object, or a JSON array of {key, value} objects.
     */
    @SuppressWarnings("rawtypes")
    public static HashMap getExtInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<String, String>();
        }
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                HashMap<String, String> map = new HashMap<>();
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null && item.has("key")) {
                        map.put(item.optString("key"), item.optString("value"));
                    }
                }
                return map;
            }
            return getExtInfo(new JSONObject(trimmed));
        } catch (JSONException e) {
            return new HashMap<String, String>();
        }
    }

    @SuppressWarnings("rawtypes")
    public static HashMap getExtInfo(JsonElement json) {
        return getExtInfo(json == null || json.isJsonNull() ? null : json.toString());
    }

    /**
     * The object's pairs as "k=v&k2=v2" (no leading "?").
     */
    public static String getQueryParam(JSONObject query) {
        if (query == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = query.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(android.net.Uri.encode(key)).append('=').append(android.net.Uri.encode(query.optString(key)));
        }
        return sb.toString();
    }
}
