package com.didi.bike.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
