// Stand-in for the foundation SDK's net.http.MultipartBody: a multipart/form-data body of text and file parts.
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class MultipartBody extends HttpBody {
    private final String boundary;
    private final byte[] bytes;

    MultipartBody(String boundary, byte[] bytes) {
        this.boundary = boundary;
        this.bytes = bytes;
    }

    @Override
    public MimeType getContentType() {
        return MimeType.parse("multipart/form-data; boundary=" + boundary);
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public long j() {
        return bytes.length;
    }

    public static class Builder {
        private final String boundary = UUID.randomUUID().toString();
        private final Map<String, Object> parts = new LinkedHashMap<String, Object>();

        public Builder() {
        }

        /** Adds a file part. */
        public Builder f(String name, File file) {
            parts.put(name, file);
            return this;
        }

        /** Adds a text part. */
        public Builder j(String name, String value) {
            parts.put(name, value);
            return this;
        }

        /** Builds the body. */
        public MultipartBody n() {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try {
                for (Map.Entry<String, Object> e : parts.entrySet()) {
                    MultipartSerializer.writePart(out, boundary, e.getKey(), e.getValue());
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new MultipartBody(boundary, out.toByteArray());
        }
    }
}
