package com.didi.map.google;

import android.util.Log;

public class Utils {
    private static final String VERSION = "1.0.0";

    public static String getVersion() {
        return VERSION;
    }

    public static void log(String msg) {
        Log.i("DidiSCTX", String.valueOf(msg));
    }
}
