// Stand-in for the OneHybrid web container's FusionEngine: the registry of JS bridge modules by name.
package com.didi.onehybrid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FusionEngine {
    private static final Map<String, Class<?>> MODULES = new ConcurrentHashMap<String, Class<?>>();

    private FusionEngine() {
    }

    /** Registers a module (a class with a (HybridableContainer) constructor) under the name pages call. */
    public static void b(String name, Class<?> moduleClass) {
        if (name != null && moduleClass != null) {
            MODULES.put(name, moduleClass);
        }
    }

    public static Class<?> getExportModule(String name) {
        return name == null ? null : MODULES.get(name);
    }
}
