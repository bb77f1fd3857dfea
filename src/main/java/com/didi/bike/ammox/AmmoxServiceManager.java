package com.didi.bike.ammox;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the ammox services, keyed by the service type they are fetched with. A type that
 * nobody registered is looked up among the @ServiceProvider implementations, set up once with the
 * application context.
 */
public class AmmoxServiceManager {
    private static final AmmoxServiceManager INSTANCE = new AmmoxServiceManager();

    private final Map<Class<?>, AmmoxService> services = new ConcurrentHashMap<>();
    private Context context;

    public static AmmoxServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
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
            synchronized (this) {
                service = (T) services.get(type);
                if (service == null) {
                    service = ServiceLoader.load(type).a();
                    if (service == null) {
                        throw new IllegalStateException(type.getName() + " is not registered");
                    }
                    service.init(context);
                    services.put(type, service);
                }
            }
        }
        return service;
    }
}
