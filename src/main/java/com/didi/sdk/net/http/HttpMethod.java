package com.didi.sdk.net.http;

public enum HttpMethod {
    GET(false), POST(true), PUT(true), DELETE(false), HEAD(false), PATCH(true);

    private final boolean requestBody;

    HttpMethod(boolean requestBody) {
        this.requestBody = requestBody;
    }

    public boolean hasRequestBody() {
        return requestBody;
    }
}
