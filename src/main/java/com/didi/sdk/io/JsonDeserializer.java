/*
 * Reads JSON from a stream into the configured Type, using a Gson from its own JsonAdapter, so
 * JSONObject and JSONArray targets also work.
 */
package com.didi.sdk.io;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

public class JsonDeserializer extends TypedDeserializer<Object> {
    private final JsonAdapter adapter = new JsonAdapter();

    public JsonDeserializer(Type type, Object... options) {
        super(type, options);
    }

    @Override
    public Object deserialize(InputStream input) throws IOException {
        Type type = this.getType();
        // With no charset given, InputStreamReader decodes with the platform default. Neither the
        // reader nor the stream is closed here.
        Reader reader = new InputStreamReader(input);
        return this.adapter.getGson().fromJson(reader, type);
    }

    public Gson getGson() {
        return this.adapter.getGson();
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
