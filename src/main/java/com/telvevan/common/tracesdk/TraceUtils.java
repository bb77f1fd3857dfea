package com.telvevan.common.tracesdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class TraceUtils {

    /** This install's device id (ANDROID_ID), "" when there is none. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** GpsStatus.Listener gets no more callbacks from Android 12 (API 31) on. */
    public static boolean canUseGpsStatusListener() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }
}
