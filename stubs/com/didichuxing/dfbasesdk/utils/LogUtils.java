// Stand-in for the dfbase SDK's LogUtils: logs a caught exception.
package com.didichuxing.dfbasesdk.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void k(Throwable t) {
        Log.w("dfbasesdk", t);
    }
}
