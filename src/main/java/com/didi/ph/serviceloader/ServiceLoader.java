package com.didi.ph.serviceloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a service interface among those declared in META-INF/services: the
 * one with the highest {@link ServicePriority} (none counts as 0). getService keeps the instance it
 * found; loadHighestPriority makes a new one each time.
 */
public class ServiceLoader {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        Object service = SERVICES.get(serviceClass);
        if (service == null) {
            service = loadHighestPriority(serviceClass);
            if (service != null) {
                SERVICES.put(serviceClass, service);
            }
        }
        return (T) service;
    }

    public static <T> T loadHighestPriority(Class<T> serviceClass) {
        T best = null;
        int bestPriority = Integer.MIN_VALUE;
        for (T service : java.util.ServiceLoader.load(serviceClass, serviceClass.getClassLoader())) {
            ServicePriority priority = service.getClass().getAnnotation(ServicePriority.class);
            int value = priority == null ? 0 : priority.value();
            if (best == null || value > bestPriority) {
                best = service;
                bestPriority = value;
            }
        }
        return best;
    }
}
