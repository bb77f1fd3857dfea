package com.didi.bike.ammox.tech.router;

import com.didi.bike.ammox.tech.router.annotation.BikeRouteMethod;
import com.didi.bike.ammox.tech.router.annotation.BikeRouterMarker;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Router modules are the BikeRouterMarker providers; a module's name is its provider alias and
 * its methods are the static methods marked @BikeRouteMethod.
 */
public final class RouteModules {

    private static final Map<String, Map<String, Method>> MODULES = new HashMap<>();

    private RouteModules() {
    }

    public static synchronized Method findMethod(String module, String methodName) {
        if (Utils.isEmpty(module)) {
            return null;
        }
        Map<String, Method> methods = MODULES.get(module);
        if (methods == null) {
            methods = new HashMap<>();
            for (BikeRouterMarker provider : ServiceLoader.d(BikeRouterMarker.class, module)) {
                for (Method method : provider.getClass().getMethods()) {
                    BikeRouteMethod annotation = method.getAnnotation(BikeRouteMethod.class);
                    if (annotation != null && Modifier.isStatic(method.getModifiers()) && !methods.containsKey(annotation.value())) {
                        methods.put(annotation.value(), method);
                    }
                }
            }
            MODULES.put(module, methods);
        }
        return methods.get(methodName);
    }

}
