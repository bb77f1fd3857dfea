package com.didi.hawaii.log;

import android.util.Log;

/**
 * Hawaii SDK log. The level argument is 1 for info, 2 for warnings and 3 for errors; lines also
 * go to the callback the app set.
 */
public class HWLog {
    private static volatile HWLogCallback callback;

    public static void setLogCallback(HWLogCallback logCallback) {
        callback = logCallback;
    }

    public static void log(int level, String tag, String msg) {
        String t = tag == null ? "HWLog" : tag;
        String m = String.valueOf(msg);
        if (level >= 3) {
            Log.e(t, m);
        } else if (level == 2) {
            Log.w(t, m);
        } else {
            Log.i(t, m);
        }
        HWLogCallback cb = callback;
        if (cb != null) {
            cb.onLog(level, t, m);
        }
    }

    public static void m(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void v(int level, String tag, String msg) {
        log(level, tag, msg);
    }
}
