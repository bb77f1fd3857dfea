package com.didi.sdk.net.rpc;

import android.content.Context;
import android.net.Uri;

import com.didi.sdk.net.rpc.http.InvocationHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes an RPC service interface into an object whose calls go to the base URL given, through the
 * invocation handler of the URL's scheme (http and https).
 */
public class RpcServiceFactory {
    private final Context context;
    private AbstractRpcServiceInvocationHandler[] handlers;

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    /**
     * Made on first use, so a factory may be created before its context is ready.
     */
    private synchronized AbstractRpcServiceInvocationHandler[] handlers() {
        if (handlers == null) {
            handlers = new AbstractRpcServiceInvocationHandler[]{new InvocationHandler(context)};
        }
        return handlers;
    }

    public Context getContext() {
        return context;
    }

    public <T extends RpcService> T newRpcService(Class<T> clazz, String url) {
        return newRpcServiceWithConfig(clazz, url, null);
    }

    /**
     * The config entries go with every call as its properties: HTTP headers, and the
     * rpc.* settings (timeouts, certificate verification) the handler reads.
     */
    @SuppressWarnings("unchecked")
    public <T extends RpcService> T newRpcServiceWithConfig(final Class<T> clazz, String url, Map<String, String> config) {
        final Map<String, String> properties = config == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(config));
        final Uri uri = Uri.parse(url);
        AbstractRpcServiceInvocationHandler found = null;
        for (AbstractRpcServiceInvocationHandler h : handlers()) {
            if (h.supports(uri.getScheme())) {
                found = h;
                break;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("No RPC handler for " + url);
        }
        final AbstractRpcServiceInvocationHandler handler = found;
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new java.lang.reflect.InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return clazz.getName() + "@" + uri;
                    }
                }
                return handler.invoke(new RpcServiceInvocationTarget(clazz, method, args, uri, properties));
            }
        });
    }
}
