/*
 * Static slot for a host-supplied IQueryParamProxy that builds a map of query parameters for a
 * given Context. getQueryParamProxy returns null until setQueryParamProxy runs.
 */
package com.didi.payment.base.proxy;

import android.content.Context;

import java.util.HashMap;

public class HttpQueryParamProxyHolder {

    private static IQueryParamProxy queryParamProxy;

    public static IQueryParamProxy getQueryParamProxy() {
        return queryParamProxy;
    }

    public static void setQueryParamProxy(IQueryParamProxy queryParamProxy) {
        HttpQueryParamProxyHolder.queryParamProxy = queryParamProxy;
    }

    public interface IQueryParamProxy {

        HashMap<String, Object> buildQueryParams(Context context);
    }
}
