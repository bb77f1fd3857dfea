/*
 * Resolves an implementation of a service interface through ServiceLoader. It either returns a
 * supplied fallback or throws, so callers never receive null.
 */
package com.didi.didipay.pay.util;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ServiceConfigurationError;

public class DidiPaySPIUtil {

    private static final String TAG = "MFESPIUtil";

    /**
     * @param serviceClass Class<S> 用来获取ServiceLoader实例
     * @return 相应的接口实例
     */
    public static <S> S loadService(Class<S> serviceClass) {
        return loadServiceWithFallback(serviceClass, null);
    }

    public static <S> S loadServiceWithFallback(Class<S> serviceClass, S fallback) {
        // A non-null fallback wins outright and the loader is never consulted. loadService passes
        // null, so it always goes through the loader.
        if (fallback != null) {
            return fallback;
        }
        S service = null;
        try {
            ServiceLoader<S> loader = ServiceLoader.c(serviceClass);
            S instances = loader.a();
            if (instances != null) {
                service = instances;
            }
        } catch (ServiceConfigurationError e) {

        }

        // A ServiceConfigurationError raised during lookup is swallowed above and replaced here by
        // a new one. The new error names the class, or says "non name serviceClass" when
        // serviceClass is null, so the original error is not attached.
        if (service == null) {
            String msg = "DidiPaySPIUtil could not load ";
            if (serviceClass == null) {
                msg += "non name serviceClass";
            } else {
                msg += serviceClass.getName();
            }
            throw new ServiceConfigurationError(msg);
        }
        return service;
    }
}
