package com.didi.sdk.data;

import android.app.Application;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Runs the incubators declared under an alias.
 */
public class NimbleLoader {
    private static final NimbleLoader INSTANCE = new NimbleLoader();

    public static NimbleLoader getInstance() {
        return INSTANCE;
    }

    public void load(String alias, Application application) {
        for (Incubator incubator : ServiceLoader.d(Incubator.class, alias)) {
            incubator.init(application);
        }
    }
}
