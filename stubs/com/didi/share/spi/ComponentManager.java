// Stands in for the share SDK (com.didi.share.spi): the components of the share modules, by interface.
package com.didi.share.spi;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A component is the one registered for its interface, else the first implementation declared in
 * META-INF/services (kept once found), else null.
 */
public class ComponentManager {
    private static final ComponentManager INSTANCE = new ComponentManager();
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public <T> void registerComponent(Class<T> clazz, T component) {
        components.put(clazz, component);
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> clazz) {
        Object component = components.get(clazz);
        if (component == null) {
            Iterator<T> it = ServiceLoader.load(clazz, clazz.getClassLoader()).iterator();
            if (it.hasNext()) {
                component = it.next();
                components.put(clazz, component);
            }
        }
        return (T) component;
    }
}
