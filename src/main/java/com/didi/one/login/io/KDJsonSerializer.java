package com.didi.one.login.io;

import com.didi.sdk.io.TypedSerializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Writes the request as UTF-8 JSON for the designated-driver gateway.
 */
public class KDJsonSerializer extends TypedSerializer<Object> {
    private final Gson gson = new Gson();

    public KDJsonSerializer(Type type, Object... options) {
        super(type, options);
    }

    @Override
    public InputStream serialize(Object object) throws IOException {
        return new ByteArrayInputStream(gson.toJson(object).getBytes("UTF-8"));
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }
}
