/*
 * Writes an object as '&'-joined key=value pairs built from the top-level keys of its Gson JSON
 * form. Unlike FormSerializer, it does not URL-encode values, and a nested object or array is
 * written as its JSON text. Example: {"a":1,"b":[2,3]} gives a=1&b=[2,3].
 */
package com.didi.sdk.io;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormSerializer extends JsonSerializer {
    public JsonFormSerializer(Type type, Object... options) {
        super(type, options);
    }

    @Override
    public InputStream serialize(Object object) throws IOException {
        Gson gson = this.getGson();
        StringBuilder content = new StringBuilder();

        try {
            JSONObject json = new JSONObject(gson.toJson(object));
            Iterator keyset = json.keys();

            while (keyset.hasNext()) {
                String key = (String) keyset.next();
                // opt returns JSONObject.NULL for a JSON null, and String.valueOf renders that as
                // the text null.
                String value = String.valueOf(json.opt(key));
                content.append(key);
                content.append('=');
                content.append(value);
                // No separator follows the last pair.
                if (keyset.hasNext()) {
                    content.append('&');
                }
            }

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
