/*
 * Keeps one process-wide registry from tag to Interceptor, filled lazily. getInterceptor first
 * checks the map; otherwise it scans ServiceLoader providers for one whose ServiceProvider alias
 * equals the tag, then caches it. AoeClient calls it with the module tag both when the service
 * connects and on every process call.
 */
package com.didi.aoe.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up and caches Interceptors provided through ServiceProvider.
 */
public final class InterpreterManager {
    /**
     * Double-checked locking in getInstance relies on this field being volatile.
     */
    private static volatile InterpreterManager instance;
    private final Logger logger = LoggerFactory.getLogger("InterpreterManager");
    private final Map<String, Interceptor> interceptors = new HashMap<>();

    private InterpreterManager() {
    }

    @NonNull
    private <T extends Interceptor> T register(Context context, String tag, T interpreter) {
        interceptors.put(tag, interpreter);
        return interpreter;
    }

    public static InterpreterManager getInstance() {
        if (instance == null) {
            synchronized (InterpreterManager.class) {
                if (instance == null) {
                    instance = new InterpreterManager();
                }
            }
        }
        return instance;
    }

    public void clear(){
        interceptors.clear();
    }

    @Nullable
    public <T extends Interceptor> T getInterceptor(@NonNull Context context,
                                                           @NonNull String tag) {

        // The lock covers both the cache check and the scan, so two threads cannot register
        // different instances for one tag.
        synchronized (this) {
            if (interceptors.containsKey(tag)) {
                return (T) interceptors.get(tag);
            }

            ServiceLoader<Interceptor> serviceLoader = ServiceLoader.c(Interceptor.class);
            if (serviceLoader == null) {
                return null;
            }
            for (Interceptor interceptor : serviceLoader) {
                ServiceProvider annotation = interceptor.getClass().getAnnotation(ServiceProvider.class);
                // A provider without the annotation ends the whole scan with null, even if a later
                // provider would match.
                if (annotation == null) {
                    logger.info("ServiceProvider not found, alias: " + tag);
                    return null;
                }

                String alias = annotation.alias();
                if (!TextUtils.isEmpty(alias) && alias.equals(tag)) {
                    logger.info("ServiceProvider created, alias: " + tag);
                    // Only a match is cached; an unmatched tag rescans the providers on every
                    // call.
                    return (T) register(context, tag, interceptor);
                }
            }
        }
        return null;
    }


}
