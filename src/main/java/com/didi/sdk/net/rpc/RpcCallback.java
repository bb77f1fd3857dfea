package com.didi.sdk.net.rpc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * The last argument of an asynchronous RPC method; T, read from the subclass, is the result type.
 */
public abstract class RpcCallback<T> {

    public Type getType() {
        for (Class<?> c = getClass(); c != null && c != RpcCallback.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
        }
        return Object.class;
    }

    public void onSuccess(Object tag, T result) {
    }

    public void onFailure(Object tag, Throwable error) {
    }
}
