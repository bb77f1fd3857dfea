/*
 * Encodes an object as a multipart/form-data body through one MultipartFormBuilder, which the
 * constructor sets up with the default charset and a generated boundary. serialize takes a Map as
 * is, or turns any other object into a Map through Transformer. Each non-null entry becomes a
 * file, stream, byte-array or text part, and the built form is written into a byte buffer.
 * getContentType reads the boundary from the same builder, so the header and the body agree as
 * long as both come from this instance.
 */
package com.didi.sdk.io;

import com.didi.sdk.net.http.mime.MIME;
import com.didi.sdk.net.http.mime.MimeType;
import com.didi.sdk.net.http.mime.MultipartForm;
import com.didi.sdk.net.http.mime.MultipartFormBuilder;
import com.didi.sdk.reflect.Transformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MultipartFormSerializer extends TypedSerializer<Object> {
    /**
     * Owns the boundary and charset that both the written body and getContentType read.
     */
    private final MultipartFormBuilder builder = new MultipartFormBuilder();

    public MultipartFormSerializer(Type type, Object... options) {
        super(type, options);
        this.builder.setCharset(MIME.DEFAULT_CHARSET);
        this.builder.setBoundary(MultipartForm.generateBoundary());
    }

    private void writeObject(Object object, ByteArrayOutputStream output) throws IOException {
        Map map = Transformer.toMap(object);
        this.writeMap(map, output);
    }

    private void writeMap(Map<?, ?> map, ByteArrayOutputStream output) throws IOException {
        MimeType type = new MimeType(MimeType.DEFAULT_TYPE.getMimeType(), MIME.DEFAULT_CHARSET);
        Set keyset = map.keySet();
        Iterator keys = keyset.iterator();

        // The inner do-while skips entries whose value is null. When no keys remain, the form is
        // built and written out, and that is the loop's only exit.
        while (true) {
            String key;
            Object value;
            do {
                if (!keys.hasNext()) {
                    this.builder.build().writeTo(output);
                    return;
                }

                Object object = keys.next();
                key = String.valueOf(object);
                // The lookup uses the original key; the stringified key names the form field.
                value = map.get(object);
            } while (value == null);

            if (value instanceof File) {
                this.builder.addFile(key, (File) value);
            } else if (value instanceof InputStream) {
                this.builder.addStream(key, (InputStream) value);
            } else if (value.getClass().isArray() && byte.class.equals(value.getClass().getComponentType())) {
                this.builder.addBytes(key, (byte[]) value);
            } else {
                this.builder.addValue(key, value, type);
            }
        }
    }

    @Override
    public String getContentType() {
        StringBuilder b = new StringBuilder();
        b.append("multipart/form-data; boundary=");
        b.append(this.builder.getBoundary());
        // Example: boundary X with charset UTF-8 gives multipart/form-data; boundary=X;
        // charset=UTF-8.
        if (this.builder.getCharset() != null) {
            b.append("; charset=");
            b.append(this.builder.getCharset().name());
        }

        return b.toString();
    }

    public MultipartFormBuilder getBuilder() {
        return this.builder;
    }

    @Override
    public InputStream serialize(Object object) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            if (object instanceof Map) {
                this.writeMap((Map) object, output);
            } else {
                this.writeObject(object, output);
            }

            return new ByteArrayInputStream(output.toByteArray());
        } finally {
            // Closing a ByteArrayOutputStream has no effect; its bytes were already copied out.
            output.close();
        }
    }
}
