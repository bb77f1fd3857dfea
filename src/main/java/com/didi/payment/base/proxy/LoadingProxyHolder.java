/*
 * Static slot for a host-supplied ILoadingProxy with show and hide calls. The getter returns null
 * before setLoadingProxy runs and again after clear.
 */
package com.didi.payment.base.proxy;

public class LoadingProxyHolder {

    private static ILoadingProxy loadingProxy;

    public static ILoadingProxy getLoadingProxy() {
        return loadingProxy;
    }

    public static void clear () {
        loadingProxy = null;
    }

    public static void setLoadingProxy(ILoadingProxy loadingProxy) {
        LoadingProxyHolder.loadingProxy = loadingProxy;
    }

    public interface ILoadingProxy {

        void show();

        void hide();
    }
}
