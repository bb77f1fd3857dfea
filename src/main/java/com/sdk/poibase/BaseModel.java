package com.sdk.poibase;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A model reaches the POI servers through RPC services made for a base URL.
 */
public class BaseModel {
    private final Context context;
    private final RpcServiceFactory serviceFactory;

    public BaseModel(Context context) {
        this.context = context;
        this.serviceFactory = new RpcServiceFactory(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The POI server's address ("http://host:port"); when set it takes the place of the scheme
     * and host of the URLs the models name.
     */
    public static final String HOST_SETTING = "poibase.host";

    /**
     * The setting is read at each request, so a service made earlier follows a later setting.
     */
    @SuppressWarnings("unchecked")
    public <T extends RpcService> T createService(final Class<T> clazz, final String url) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    return method.invoke(serviceFactory.newRpcService(clazz, hostUrl(url)), args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }

    private static String hostUrl(String url) {
        String host = System.getProperty(HOST_SETTING);
        if (host != null && !host.isEmpty() && url != null) {
            return url.replaceFirst("^[a-zA-Z]+://[^/]+", host);
        }
        return url;
    }
}
