// Stand-in for the Omega SDK's common.record.Record: one upload record (a JSON object).
package com.didichuxing.omega.sdk.common.record;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class Record {
    private final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            json.put(key, value instanceof Collection ? new JSONArray((Collection<?>) value) : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Object get(String key) {
        return json.opt(key);
    }

    public String toJson() {
        return json.toString();
    }
}
