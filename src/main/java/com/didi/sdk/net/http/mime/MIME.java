package com.didi.sdk.net.http.mime;

import java.nio.charset.Charset;

public final class MIME {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
    public static final String CRLF = "\r\n";

    private MIME() {
    }
}
