package com.didi.sdk.fastframe.model;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

/**
 * A model reaches its servers through RPC services made for a base URL.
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

    public <T extends RpcService> T getService(Class<T> clazz, String url) {
        return serviceFactory.newRpcService(clazz, url);
    }
}
