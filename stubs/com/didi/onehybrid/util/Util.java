// Stand-in for the OneHybrid web container's Util: whether the app is a debug build.
package com.didi.onehybrid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class Util {
    private Util() {
    }

    public static boolean isDebug(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode(Context context) {
        return isDebug(context);
    }

    public static boolean k(Context context) {
        return isDebug(context);
    }
}
