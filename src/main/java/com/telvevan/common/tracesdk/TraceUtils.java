package com.telvevan.common.tracesdk;

import android.content.Context;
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
}
