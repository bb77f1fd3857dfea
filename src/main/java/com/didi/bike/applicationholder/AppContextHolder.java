package com.didi.bike.applicationholder;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application once the app has set it up.
 */
public final class AppContextHolder {
    public static final AppContextHolder c = new AppContextHolder();

    private static volatile Application application;

    private AppContextHolder() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The application context.
     */
    public Context a() {
        return application;
    }
}
