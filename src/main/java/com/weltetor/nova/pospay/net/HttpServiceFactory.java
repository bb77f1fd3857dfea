package com.weltetor.nova.pospay.net;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

/**
 * The POS pay services, on the host of the "pos.pay.host" setting (a system property).
 */
public class HttpServiceFactory {
    public static final String HOST_SETTING = "pos.pay.host";
    private static final String DEFAULT_HOST = "https://pay.example";

    public static <T extends RpcService> T getService(Context context, Class<T> service) {
        return new RpcServiceFactory(context.getApplicationContext()).e(service, System.getProperty(HOST_SETTING, DEFAULT_HOST));
    }
}
