package com.didi.bike.ammox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the ammox services, keyed by the service type they are fetched with.
 */
public class AmmoxServiceManager {
    private static final AmmoxServiceManager INSTANCE = new AmmoxServiceManager();

    private final Map<Class<?>, AmmoxService> services = new ConcurrentHashMap<>();

    public static AmmoxServiceManager getInstance() {
        return INSTANCE;
    }

    public <T extends AmmoxService> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public boolean isRegistered(Class<?> type) {
        return services.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T extends AmmoxService> T getService(Class<T> type) {
        T service = (T) services.get(type);
        if (service == null) {
            throw new IllegalStateException(type.getName() + " is not registered");
        }
        return service;
    }
}
