// Stands in for the DRouter router SDK: service lookup, over the java.util.ServiceLoader registrations.
package com.didi.drouter.service;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementations of a service interface declared in META-INF/services. d is the one-letter
 * form of getService some callers use.
 */
public class ServiceLoader<T> {
    private final Class<T> serviceClass;

    public ServiceLoader(Class<T> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public List<T> getAllService() {
        List<T> services = new ArrayList<>();
        for (T service : java.util.ServiceLoader.load(serviceClass, serviceClass.getClassLoader())) {
            services.add(service);
        }
        return services;
    }

    public T getService() {
        List<T> services = getAllService();
        return services.isEmpty() ? null : services.get(0);
    }

    public T d() {
        return getService();
    }
}
