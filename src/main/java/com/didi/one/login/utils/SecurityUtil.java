package com.didi.one.login.utils;

import android.content.Context;

/**
 * Keeps the app context the signed requests of the login store are made with.
 */
public class SecurityUtil {
    private static Context appContext;

    public static synchronized void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
