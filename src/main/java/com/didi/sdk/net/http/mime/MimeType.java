package com.didi.sdk.net.http.mime;

import java.nio.charset.Charset;

/**
 * A media type with an optional charset, written as "type; charset=name".
 */
public class MimeType {
    public static final MimeType DEFAULT_TYPE = new MimeType("text/plain", MIME.DEFAULT_CHARSET);
    public static final MimeType OCTET_STREAM = new MimeType("application/octet-stream", null);

    private final String mimeType;
    private final Charset charset;

    public MimeType(String mimeType, Charset charset) {
        this.mimeType = mimeType;
        this.charset = charset;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Charset getCharset() {
        return charset;
    }

    @Override
    public String toString() {
        return charset == null ? mimeType : mimeType + "; charset=" + charset.name();
    }
}
