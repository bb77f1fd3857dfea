// Stand-in for the foundation SDK's io.JSONSerializer: writes a JSONObject, Map or JSONArray as JSON text.
package com.didichuxing.foundation.io;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

public class JSONSerializer implements Serializer<Object> {

    public JSONSerializer() {
    }

    @Override
    public InputStream serialize(Object value) throws IOException {
        String text;
        if (value == null) {
            text = "{}";
        } else if (value instanceof Map) {
            text = new JSONObject((Map<?, ?>) value).toString();
        } else if (value instanceof Collection) {
            text = new JSONArray((Collection<?>) value).toString();
        } else {
            text = value.toString();
        }
        return new ByteArrayInputStream(text.getBytes("UTF-8"));
    }
}
