/*
 * Static slot for a host-supplied IHeaderProxy that returns a map of HTTP header names to values.
 * getHeaderProxy returns null until setHeaderProxy runs.
 */
package com.didi.payment.base.proxy;

import java.util.HashMap;

public class HttpHeaderProxyHolder {

    private static IHeaderProxy headerProxy;

    public static IHeaderProxy getHeaderProxy() {
        return headerProxy;
    }

    public static void setHeaderProxy(IHeaderProxy headerProxy) {
        HttpHeaderProxyHolder.headerProxy = headerProxy;
    }

    public interface IHeaderProxy {

        HashMap<String, String> getHeaders();
    }
}
