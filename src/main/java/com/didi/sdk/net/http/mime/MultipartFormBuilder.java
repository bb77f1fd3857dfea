package com.didi.sdk.net.http.mime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class MultipartFormBuilder {
    private final List<MultipartForm.Part> parts = new ArrayList<>();
    private String boundary;
    private Charset charset;

    public MultipartFormBuilder setBoundary(String boundary) {
        this.boundary = boundary;
        return this;
    }

    public String getBoundary() {
        return boundary;
    }

    public MultipartFormBuilder setCharset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public Charset getCharset() {
        return charset;
    }

    public MultipartFormBuilder addFile(String name, File file) throws IOException {
        parts.add(new MultipartForm.Part(name, file.getName(), MimeType.OCTET_STREAM, null, new FileInputStream(file)));
        return this;
    }

    public MultipartFormBuilder addStream(String name, InputStream stream) {
        parts.add(new MultipartForm.Part(name, name, MimeType.OCTET_STREAM, null, stream));
        return this;
    }

    public MultipartFormBuilder addBytes(String name, byte[] bytes) {
        parts.add(new MultipartForm.Part(name, name, MimeType.OCTET_STREAM, bytes, null));
        return this;
    }

    public MultipartFormBuilder addValue(String name, Object value, MimeType type) {
        Charset cs = type.getCharset() != null ? type.getCharset() : charset != null ? charset : MIME.DEFAULT_CHARSET;
        parts.add(new MultipartForm.Part(name, null, type, String.valueOf(value).getBytes(cs), null));
        return this;
    }

    public MultipartForm build() {
        if (boundary == null) {
            boundary = MultipartForm.generateBoundary();
        }
        MultipartForm form = new MultipartForm(boundary, charset, parts);
        parts.clear();
        return form;
    }
}
