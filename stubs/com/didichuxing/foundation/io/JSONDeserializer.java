// Stand-in for the foundation SDK's io.JSONDeserializer: parses the stream as a JSONObject (or JSONArray).
package com.didichuxing.foundation.io;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class JSONDeserializer implements Deserializer<Object> {
    private final Type type;

    public JSONDeserializer() {
        this(JSONObject.class);
    }

    public JSONDeserializer(Type type) {
        this.type = type;
    }

    @Override
    public Object deserialize(InputStream in) throws IOException {
        String text = new StringDeserializer().a(in).trim();
        try {
            if (JSONArray.class.equals(type) || text.startsWith("[")) {
                return new JSONArray(text);
            }
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
