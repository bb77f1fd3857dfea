/*
 * Holds two host-supplied hooks in static fields: a config proxy that answers isEnabled and a
 * router proxy that opens a page, optionally requiring login. Both getters return null until set,
 * and reset clears both at once.
 */
package com.didi.payment.base.proxy;

import android.content.Context;

public class ConfigProxyHolder {

    private static IConfigProxy configProxy;
    private static IGlobalPageRouterProxy routerProxy;

    public static IGlobalPageRouterProxy getRouterProxy() {
        return routerProxy;
    }

    public static IConfigProxy getConfigProxy() {
        return configProxy;
    }

    public static void reset() {
        ConfigProxyHolder.configProxy = null;
        ConfigProxyHolder.routerProxy = null;
    }

    public static void setRouterProxy(IGlobalPageRouterProxy routerProxy) {
        ConfigProxyHolder.routerProxy = routerProxy;
    }

    public static void setConfigProxy(IConfigProxy configProxy) {
        ConfigProxyHolder.configProxy = configProxy;
    }

    public interface IConfigProxy {

        boolean isEnabled ();
    }

    public interface IGlobalPageRouterProxy {

        void openPage (Context context, boolean isNeedLogin);
    }
}
