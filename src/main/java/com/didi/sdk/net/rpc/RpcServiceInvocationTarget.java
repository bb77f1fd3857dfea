package com.didi.sdk.net.rpc;

import android.net.Uri;

import com.didi.sdk.net.rpc.annotation.BodyParameter;
import com.didi.sdk.net.rpc.annotation.QueryParameter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of an RPC method: the service, the method, its arguments and what they name. A
 * parameter named "" by {@link QueryParameter} or {@link BodyParameter} gives all its entries (a
 * map) or fields (an object, through gson) at the top level.
 */
public class RpcServiceInvocationTarget {
    private final Class<? extends RpcService> serviceClass;
    private final Method method;
    private final Object[] arguments;
    private final Uri uri;
    private final Map<String, String> headers;
    private final Object tag = new Object();
    private final Map<String, Object> queryParameters = new LinkedHashMap<>();
    private final Map<String, Object> bodyParameters = new LinkedHashMap<>();

    public RpcServiceInvocationTarget(Class<? extends RpcService> serviceClass, Method method, Object[] arguments, Uri uri, Map<String, String> headers) {
        this.headers = headers;
        this.serviceClass = serviceClass;
        this.method = method;
        this.arguments = arguments == null ? new Object[0] : arguments;
        this.uri = uri;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length && i < this.arguments.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof QueryParameter) {
                    put(queryParameters, ((QueryParameter) annotation).value(), this.arguments[i]);
                } else if (annotation instanceof BodyParameter) {
                    put(bodyParameters, ((BodyParameter) annotation).value(), this.arguments[i]);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> target, String name, Object value) {
        if (value == null) {
            return;
        }
        if (name == null || name.isEmpty()) {
            if (value instanceof Map) {
                for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
                    if (e.getValue() != null) {
                        target.put(String.valueOf(e.getKey()), e.getValue());
                    }
                }
            } else {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                Map<String, Object> fields = gson.fromJson(gson.toJson(value), Map.class);
                if (fields != null) {
                    target.putAll(fields);
                }
            }
        } else {
            target.put(name, value);
        }
    }

    public Class<? extends RpcService> getServiceClass() {
        return serviceClass;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArguments() {
        return arguments;
    }

    public Uri getUri() {
        return uri;
    }

    public Object getTag() {
        return tag;
    }

    public Map<String, Object> getQueryParameters() {
        return queryParameters;
    }

    public Map<String, Object> getBodyParameters() {
        return bodyParameters;
    }

    public Map<String, Object> getPathParameters() {
        return Collections.emptyMap();
    }

    public Map<String, Object> getCookies() {
        return Collections.emptyMap();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object[] getSerializationArguments() {
        return new Object[0];
    }
}
