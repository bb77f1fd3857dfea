package com.didi.bike.ammox.tech.router;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Runs the interceptor at index; proceed hands the intent on to the next one.
 */
final class RealParseInterceptorChain implements ParseInterceptor.Chain {

    private final int index;
    private final List<ParseInterceptor> interceptors;
    private final RouteIntent routeIntent;

    RealParseInterceptorChain(int index, List<ParseInterceptor> interceptors, RouteIntent routeIntent) {
        this.index = index;
        this.interceptors = interceptors;
        this.routeIntent = routeIntent;
    }

    @Override
    public Callable<?> proceed(RouteIntent routeIntent) {
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor ends the chain");
        }
        RealParseInterceptorChain next = new RealParseInterceptorChain(index + 1, interceptors, routeIntent);
        return interceptors.get(index).intercept(next);
    }

    @Override
    public RouteIntent getIntent() {
        return routeIntent;
    }

    @Override
    public void onParamError(Exception e, List<String> rawParam, Method method) {
        BikeRouter.reportParamError(e, rawParam, method);
    }

    @Override
    public void onIntentError(Exception e, RouteIntent routeIntent) {
        BikeRouter.reportIntentError(e, routeIntent);
    }

}
