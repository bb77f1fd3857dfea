// Stand-in for the foundation SDK's gson.GsonSerializer: writes a value as JSON through Gson.
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class GsonSerializer<T> implements Serializer<T> {
    private final Gson gson = new Gson();
    private final Type type;

    public GsonSerializer() {
        this(null);
    }

    public GsonSerializer(Type type) {
        this.type = type;
    }

    @Override
    public InputStream serialize(T value) throws IOException {
        String json = type == null ? gson.toJson(value) : gson.toJson(value, type);
        return new ByteArrayInputStream(json.getBytes("UTF-8"));
    }
}
