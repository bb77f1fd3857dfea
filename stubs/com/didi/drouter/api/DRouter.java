// Stands in for the DRouter router SDK (com.didi.drouter): page routes by URL and service lookup.
package com.didi.drouter.api;

import android.app.Application;

import com.didi.drouter.router.Request;
import com.didi.drouter.service.ServiceLoader;

/**
 * Entry point: build(url) makes a route request, build(Class) looks up the implementations of a
 * service interface. a and b are the one-letter forms some callers use.
 */
public class DRouter {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getContext() {
        return sApplication;
    }

    public static Request build(String url) {
        return new Request(url);
    }

    public static Request a(String url) {
        return build(url);
    }

    public static <T> ServiceLoader<T> build(Class<T> serviceClass) {
        return new ServiceLoader<>(serviceClass);
    }

    public static <T> ServiceLoader<T> b(Class<T> serviceClass) {
        return build(serviceClass);
    }
}
