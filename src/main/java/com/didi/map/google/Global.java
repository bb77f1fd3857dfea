package com.didi.map.google;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Device and server values for the Google-map same-route SDK.
 */
public class Global {
    /**
     * The route server for markets without their own host; the "hawaii.route.host" setting
     * overrides it.
     */
    public static String getBaseUrl() {
        return System.getProperty(com.didi.map.constant.NavUrls.HOST_SETTING, "https://api-global.example");
    }

    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
