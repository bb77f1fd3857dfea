/*
 * Static slot for a host-supplied ICommonProxy, which builds parameter maps, checks support and
 * initializes for a given Context. getProxy returns null until setProxy runs.
 */
package com.didi.payment.base.proxy;

import android.content.Context;

import java.util.HashMap;

public class CommonProxyHolder {

    private static ICommonProxy proxy;

    public static ICommonProxy getProxy() {
        return proxy;
    }

    public static void setProxy(ICommonProxy proxy) {
        CommonProxyHolder.proxy = proxy;
    }

    public interface ICommonProxy {
        HashMap<String, Object> buildParams(Context context);

        boolean isSupported(Context context);

        void init(Context context);
    }
}
