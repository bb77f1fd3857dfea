/*
 * Looks up service implementations through ServiceLoader.d and caches the first one found for each
 * class and alias. The cache lives in a single process-wide instance, so repeated lookups return
 * the same object.
 */
package com.didi.payment.base.utils;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLoaderUtil {

    /**
     * The cache is keyed by class name and alias, so each alias keeps its own instance.
     */
    private Map<String, Object> services;

    private ServiceLoaderUtil() {
        services = new ConcurrentHashMap<>();
    }

    public static ServiceLoaderUtil getInstance() {
        return SingleHolder.getInstance();
    }

    public <T> T getService(Class<T> name) {
        return getNamedService(name, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T getNamedService(Class<T> name, String alias) {
        String key = name.getName() + "@" + alias;
        Object obj = services.get(key);
        if (obj == null) {
            ServiceLoader<T> loader = ServiceLoader.d(name, alias);
            Iterator<T> iterator = loader.iterator();
            // If the iterator is empty, nothing is cached and null is returned, so a later call
            // asks the loader again. Only the first implementation the iterator yields is kept.
            if (iterator.hasNext()) {
                obj = iterator.next();
                services.put(key, obj);
            }
        }
        return (T) obj;
    }

    /**
     * The holder is initialised on first access, which happens inside getInstance, so the instance
     * is created then and the JVM runs that initialisation once.
     */
    public static class SingleHolder {
        private static ServiceLoaderUtil uniqueInstance = new ServiceLoaderUtil();

        private SingleHolder() {

        }

        public static ServiceLoaderUtil getInstance() {
            return uniqueInstance;
        }
    }
}
