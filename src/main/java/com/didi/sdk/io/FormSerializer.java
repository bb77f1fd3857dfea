/*
 * Writes an object as application/x-www-form-urlencoded text. It first turns the object into JSON
 * with the inherited Gson, then walks the resulting JSONObject. Scalar values become key=value,
 * with the value URL-encoded in UTF-8, and arrays repeat their key once per element. Nested
 * objects are flattened in place, so their keys appear at the top level with no prefix. Keys
 * themselves are written without encoding.
 */
package com.didi.sdk.io;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormSerializer extends JsonSerializer {
    public FormSerializer(Type type, Object... options) {
        super(type, options);
    }

    /**
     * An empty array writes nothing. Example: key ids with [1,2] gives ids=1&ids=2. appendObject
     * adds the separator that comes after it.
     */
    private void appendArray(String key, JSONArray array, StringBuilder builder) throws JSONException, IOException {
        int length = array.length();
        if (length > 0) {
            builder.append(key);
            builder.append('=');
            builder.append(URLEncoder.encode(String.valueOf(array.opt(0)), "UTF-8"));

            for (int i = 1; i < length; ++i) {
                builder.append('&');
                builder.append(key);
                builder.append('=');
                builder.append(URLEncoder.encode(String.valueOf(array.opt(i)), "UTF-8"));
            }
        }
    }

    private void appendObject(JSONObject json, StringBuilder builder) throws JSONException, IOException {
        Iterator keyset = json.keys();

        while (keyset.hasNext()) {
            String key = (String) keyset.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                // Nested keys join the same flat list, so a nested key equal to an outer key
                // appears twice in the output.
                this.appendObject((JSONObject) value, builder);
            } else if (value instanceof JSONArray) {
                this.appendArray(key, (JSONArray) value, builder);
            } else {
                builder.append(key);
                builder.append('=');
                builder.append(URLEncoder.encode(String.valueOf(json.opt(key)), "UTF-8"));
            }

            // The separator goes only between keys, so the text never ends with '&'.
            if (keyset.hasNext()) {
                builder.append('&');
            }
        }

    }

    @Override
    public InputStream serialize(Object object) throws IOException {
        Gson gson = this.getGson();
        StringBuilder content = new StringBuilder();

        try {
            JSONObject json = new JSONObject(gson.toJson(object));
            this.appendObject(json, content);
            // Values are ASCII once encoded, but keys are written raw, so they go through the
            // platform default charset here.
            return new ByteArrayInputStream(content.toString().getBytes());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }
}
