package com.didi.payment.thirdpay.util;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one lazily built instance per class in a concurrent map, creating it through the class's
 * no-argument constructor even when that constructor is private. getInstance reads the map without
 * locking, then checks again while locked on the Class object, so concurrent first calls build a
 * single instance; removeInstance and clearAll drop entries so the next call builds afresh.
 */
public class SingletonHolder {

    public static <T> T getInstance(Class<T> clazz) {
        T instance = (T) SingletonHolder.instances.get(clazz);
        if (null != instance) {
            return instance;
        }
        synchronized (clazz) {
            instance = (T) SingletonHolder.instances.get(clazz);
            if (null != instance) {
                return instance;
            }
            // If the constructor is missing or throws, null is returned and nothing is stored, so
            // a later call tries again.
            try {
                Constructor<T> dc = clazz.getDeclaredConstructor();
                dc.setAccessible(true);
                instance = dc.newInstance();
                SingletonHolder.instances.put(clazz, instance);
            } catch (Exception ignore) {
            }
            return instance;
        }
    }

    public static void removeInstance(Class<?> clazz) {
        SingletonHolder.instances.remove(clazz);
    }

    public static void clearAll() {
        SingletonHolder.instances.clear();
    }

    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<Class<?>, Object>();
}
