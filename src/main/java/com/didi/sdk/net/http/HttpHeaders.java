package com.didi.sdk.net.http;

public interface HttpHeaders {
    String ACCEPT_LANGUAGE = "Accept-Language";
    String CONTENT_TYPE = "Content-Type";
    String COOKIE = "Cookie";
    String USER_AGENT = "User-Agent";
}
