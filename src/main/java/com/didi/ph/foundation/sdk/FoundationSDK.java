package com.didi.ph.foundation.sdk;

import android.app.Application;
import android.content.Context;

import com.didi.ph.foundation.service.FoundationService;
import com.didi.ph.serviceloader.ServiceLoader;

/**
 * Sets up the foundation services: keeps the application and the config, then lets the
 * foundation service of highest priority initialise the others.
 */
public class FoundationSDK {
    private static Application sApplication;
    private static FoundationConfig sConfig;

    public static void init(Application application, FoundationConfig config) {
        sApplication = application;
        sConfig = config;
        FoundationService service = ServiceLoader.getService(FoundationService.class);
        if (service != null) {
            service.init(application);
        }
    }

    public static Context getContext() {
        return sApplication;
    }

    public static FoundationConfig getConfig() {
        return sConfig;
    }
}
