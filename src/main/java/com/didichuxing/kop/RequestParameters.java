/*
 * Mutable per-request state that KopClient.createParameters fills and passes from request building
 * to the response callback; apiVersion defaults to 1.0.0, and url and enabled are not set there.
 */
package com.didichuxing.kop;

import com.didichuxing.kop.listener.IHttpListener;

import java.lang.reflect.Type;

public class RequestParameters<T, V> {
    public String url;
    public T body;
    public IHttpListener<V> listener;
    public Type responseType;
    public Class<V> responseClass;
    public String api;
    public String apiVersion = "1.0.0";
    public double latitude;
    public double longitude;
    public boolean needsToken = false;
    public boolean enabled = true;
    public String token;
    public String requestId;
    public long startTime = 0;
}
