package com.didi.bike.applicationholder;

import android.app.Application;

/**
 * Holds the application once the app has set it up.
 */
public final class AppContextHolder {
    private static volatile Application application;

    private AppContextHolder() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
