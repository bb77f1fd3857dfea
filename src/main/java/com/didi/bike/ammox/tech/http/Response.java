package com.didi.bike.ammox.tech.http;

import java.io.InputStream;

/**
 * The answer of a blocking request: the HTTP status and the body stream (the reader closes it).
 */
public class Response {
    public int code;
    public InputStream body;

    public Response(int code, InputStream body) {
        this.code = code;
        this.body = body;
    }
}
