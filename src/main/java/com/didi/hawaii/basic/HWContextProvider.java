package com.didi.hawaii.basic;

import android.content.Context;

public class HWContextProvider {
    private static Context context;

    public static void setContextIfNecessary(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
