package com.didi.ph.foundation.impl.utils.blankj;

import android.app.Application;

/**
 * Holds the application for the foundation utilities.
 */
public class Utils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApp() {
        return sApplication;
    }
}
