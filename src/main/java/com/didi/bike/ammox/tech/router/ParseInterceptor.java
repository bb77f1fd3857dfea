/*
 * A step in building a Callable from a RouteIntent: each interceptor gets the chain and may call
 * proceed with a possibly changed intent or return its own Callable.
 */
package com.didi.bike.ammox.tech.router;

import java.lang.reflect.Method;
import java.util.List;

public interface ParseInterceptor {

    Callable<?> intercept(Chain chain);

    interface Chain {

        Callable<?> proceed(RouteIntent routeIntent);

        RouteIntent getIntent();

        void onParamError(Exception e, List<String> rawParam, Method method);

        void onIntentError(Exception e, RouteIntent routeIntent);

    }

}
