package com.didi.function.base;

import android.content.Context;

/**
 * The application context the MFE Hummer pages and their HTTP clients use; set when the first
 * page starts.
 */
public class MFEHummerAppManger {
    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
