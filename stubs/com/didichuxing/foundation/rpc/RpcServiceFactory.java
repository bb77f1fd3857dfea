// Stand-in for the foundation SDK's rpc.RpcServiceFactory: makes declarative RpcService interfaces callable over HTTP (HttpRpcClient on OkHttp).
package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.net.Transporter;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

public class RpcServiceFactory {

    private static HttpRpcClient sharedClient;

    private final Context context;

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The client for a URL scheme ("http" or "https"); raw, as callers use it for the request types they send. */
    @SuppressWarnings("rawtypes")
    public RpcClient b(String scheme) {
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new IllegalArgumentException("Unsupported scheme: " + scheme);
        }
        synchronized (RpcServiceFactory.class) {
            if (sharedClient == null) {
                sharedClient = new HttpRpcClient.Builder().build();
            }
            return sharedClient;
        }
    }

    public <T extends RpcService> T newRpcService(Class<T> service, String url) {
        return newRpcServiceWithConfig(service, url, Collections.<String, Object>emptyMap());
    }

    public <T extends RpcService> T e(Class<T> service, String url) {
        return newRpcService(service, url);
    }

    /**
     * Keys "rpc.http.connection.timeout", "rpc.http.read.timeout" and "rpc.http.write.timeout" (ms)
     * set the time limits; every other entry is sent as a request header.
     */
    @SuppressWarnings("unchecked")
    public <T extends RpcService> T newRpcServiceWithConfig(final Class<T> service, final String url, Map<String, ?> config) {
        final Map<String, ?> settings = config == null ? Collections.<String, Object>emptyMap() : config;
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    if ("equals".equals(method.getName())) {
                        return proxy == args[0];
                    }
                    if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    return service.getName() + "@" + url;
                }
                return call(service, url, settings, method, args == null ? new Object[0] : args);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object call(Class<? extends RpcService> service, String url, Map<String, ?> settings, Method method, Object[] args) throws Throwable {
        HttpRpcClient client = clientFor(service, method, settings);
        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder().withUrl(url).withClient(client);
        for (Map.Entry<String, ?> e : settings.entrySet()) {
            if (!e.getKey().startsWith("rpc.") && e.getValue() != null) {
                builder.withHeader(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        HttpRpcRequest request = builder.withMethod(service, method, args).build();

        Object last = args.length > 0 ? args[args.length - 1] : null;
        final boolean hasCallback = last instanceof RpcService.Callback || last instanceof RpcService.CallbackV2;
        if (!hasCallback) {
            HttpRpcResponse response = client.l(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.getStatus() + " " + response.getReason());
            }
            return response.getContent();
        }

        final Object callback = last;
        boolean main = false;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (Annotation a : annotations[annotations.length - 1]) {
            if (a instanceof TargetThread && ((TargetThread) a).value() == ThreadType.MAIN) {
                main = true;
            }
        }
        final boolean onMain = main;
        Rpc<HttpRpcRequest, HttpRpcResponse> rpc = client.l(request);
        rpc.a(new Rpc.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                if (!response.isSuccessful()) {
                    deliver(callback, null, new IOException("HTTP " + response.getStatus() + " " + response.getReason()), onMain);
                    return;
                }
                Object content;
                try {
                    content = response.getContent();
                } catch (IOException e) {
                    deliver(callback, null, e, onMain);
                    return;
                } catch (RuntimeException e) {
                    deliver(callback, null, new IOException(e), onMain);
                    return;
                }
                deliver(callback, content, null, onMain);
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                deliver(callback, null, e, onMain);
            }
        });
        if (method.getReturnType() == void.class) {
            return null;
        }
        return method.getReturnType().isInstance(rpc) ? rpc : null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(final Object callback, final Object content, final IOException error, boolean onMain) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (callback instanceof RpcService.Callback) {
                    if (error != null) {
                        ((RpcService.Callback) callback).onFailure(error);
                    } else {
                        ((RpcService.Callback) callback).onSuccess(content);
                    }
                } else {
                    if (error != null) {
                        ((RpcService.CallbackV2) callback).onFailure(error);
                    } else {
                        ((RpcService.CallbackV2) callback).onSuccess(content);
                    }
                }
            }
        };
        if (onMain && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private HttpRpcClient clientFor(Class<?> service, Method method, Map<String, ?> settings) throws Exception {
        HttpRpcClient.Builder b = ((HttpRpcClient) b("https")).newBuilder();
        Timeout timeout = method.getAnnotation(Timeout.class);
        if (timeout == null) {
            timeout = service.getAnnotation(Timeout.class);
        }
        if (timeout != null) {
            if (timeout.connectTimeout() > 0) {
                b.a(timeout.connectTimeout());
            }
            if (timeout.readTimeout() > 0) {
                b.m(timeout.readTimeout());
            }
            if (timeout.writeTimeout() > 0) {
                b.n(timeout.writeTimeout());
            }
        }
        Long v;
        if ((v = millis(settings.get("rpc.http.connection.timeout"))) != null) {
            b.a(v);
        }
        if ((v = millis(settings.get("rpc.http.read.timeout"))) != null) {
            b.m(v);
        }
        if ((v = millis(settings.get("rpc.http.write.timeout"))) != null) {
            b.n(v);
        }
        Transportation transportation = service.getAnnotation(Transportation.class);
        if (transportation != null) {
            Transporter t = transportation.value().getDeclaredConstructor().newInstance();
            b.i(t.e(), t.d());
            b.k(t.c());
        }
        for (Interception in : new Interception[]{service.getAnnotation(Interception.class), method.getAnnotation(Interception.class)}) {
            if (in != null) {
                for (Class<? extends RpcInterceptor> c : in.value()) {
                    java.lang.reflect.Constructor<? extends RpcInterceptor> ctor = c.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    b.h(ctor.newInstance());
                }
            }
        }
        return b.build();
    }

    private static Long millis(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
