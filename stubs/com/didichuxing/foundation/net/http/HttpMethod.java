// Stand-in for the foundation SDK's net.http.HttpMethod.
package com.didichuxing.foundation.net.http;

public enum HttpMethod {
    GET(false), HEAD(false), POST(true), PUT(true), PATCH(true), DELETE(true);

    private final boolean body;

    HttpMethod(boolean body) {
        this.body = body;
    }

    public boolean permitsRequestBody() {
        return body;
    }
}
