package com.didi.sdk.data;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's implementation of a data interface, from the META-INF/services registrations:
 * load keeps the first one found, loadInstance makes a new one each time; null when there is none.
 */
public class DataLoadUtil {
    private static final Map<Class<?>, Object> CACHE = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T load(Class<T> clazz) {
        Object value = CACHE.get(clazz);
        if (value == null) {
            value = loadInstance(clazz);
            if (value != null) {
                CACHE.put(clazz, value);
            }
        }
        return (T) value;
    }

    public static <T> T loadInstance(Class<T> clazz) {
        Iterator<T> it = ServiceLoader.load(clazz, clazz.getClassLoader()).iterator();
        return it.hasNext() ? it.next() : null;
    }
}
