package com.didi.sdk.fastframe.model;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

/**
 * A model reaches its servers through RPC services made for a base URL. s and u are the
 * one-letter forms of getContext and getService some subclasses call.
 */
public class BaseModel implements IModel {
    private final Context context;
    private final RpcServiceFactory serviceFactory;

    public BaseModel(Context context) {
        this.context = context;
        this.serviceFactory = new RpcServiceFactory(context);
    }

    public Context getContext() {
        return context;
    }

    public Context s() {
        return getContext();
    }

    public <T extends RpcService> T getService(Class<T> clazz, String url) {
        return serviceFactory.newRpcService(clazz, url);
    }

    public <T extends RpcService> T u(Class<T> clazz, String url) {
        return getService(clazz, url);
    }
}
