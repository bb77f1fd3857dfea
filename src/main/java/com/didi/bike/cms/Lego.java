package com.didi.bike.cms;

import android.content.Context;

/**
 * Process-wide state of the CMS SDK: the application context and the business (app) id that
 * LegoInstance sets.
 */
public final class Lego {
    private static final String SDK_VERSION = "1.0.0";
    private static Context context;
    private static String appId;

    private Lego() {
    }

    public static synchronized void init(Context ctx, String id) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        appId = id;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** The business id events are counted under. */
    public static String getTtid() {
        return appId;
    }
}
