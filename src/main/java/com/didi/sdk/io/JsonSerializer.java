/*
 * Writes an object as JSON for the configured Type, using a Gson from its own JsonAdapter, and
 * returns the text as an in-memory stream. Both form serializers extend this class and reuse
 * getGson.
 */
package com.didi.sdk.io;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class JsonSerializer extends TypedSerializer<Object> {
    private final JsonAdapter adapter = new JsonAdapter();

    public JsonSerializer(Type type, Object... options) {
        super(type, options);
    }

    public Gson getGson() {
        return this.adapter.getGson();
    }

    @Override
    public InputStream serialize(Object object) throws IOException {
        Type type = this.getType();
        String json = this.adapter.getGson().toJson(object, type);
        // getBytes() encodes with the platform default charset.
        return new ByteArrayInputStream(json.getBytes());
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
