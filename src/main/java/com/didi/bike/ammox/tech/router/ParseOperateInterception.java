/*
 * Final interceptor: looks up the target method for the intent's module and method name and wraps
 * it with its params in a MethodCallable. It never calls proceed, so it ends the chain. Each
 * failure is reported to the exception monitor and returned as an ExceptionCallable instead of
 * being thrown.
 */
package com.didi.bike.ammox.tech.router;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParseOperateInterception implements ParseInterceptor {

    @Override
    public Callable<?> intercept(Chain chain) {
        RouteIntent mainRoute = chain.getIntent();
        List<Callable<?>> results = new ArrayList<>();

        // The loop body runs once, for the chain's current intent; each path adds exactly one
        // entry to results, so the first entry is what gets returned.
        for (int i = 0; i < 1; i++) {
            RouteIntent route = mainRoute;
            String module = route.getModuleName();
            String methodName = route.getMethodName();
            Method method = RouteModules.findMethod(module, methodName);
            if (method != null) {
                Map<String, Object> params;
                // Raw params go through the configured ParamParser; ready params are used as
                // given, without conversion.
                if (route.hasRawParams()) {
                    try {
                        params = BikeRouter.getParamParser().parseParams(method, route.getRawParams());
                    } catch (Exception e) {
                        // The monitor receives a new list, so changes it makes don't reach the
                        // intent's raw params.
                        BikeRouter.reportParamError(e, new ArrayList<String>(route.getRawParams()), method);
                        results.add(new ExceptionCallable(e, "Can't parse raw params, type conflict?"));
                        continue;
                    }
                } else {
                    params = route.getParams();
                }
                MethodCallable callable = new MethodCallable(method, params);
                results.add(callable);
            } else {
                IllegalArgumentException exception = new IllegalArgumentException("Can't find method that names: " + methodName);
                BikeRouter.reportIntentError(exception, route);
                results.add(new ExceptionCallable(exception));
            }
        }
        if (results.size() == 0) {
            return new ExceptionCallable(new IllegalArgumentException("routeIntents length is 0"));
        }
        return results.get(0);
    }

}
