package com.didi.sdk.push;

import android.content.Context;

/**
 * The push ids of the channels, kept by push key in the app's preferences.
 */
public class PushWraperConfig {
    private static final String PREFS = "push_wraper_config";

    public static String getPushId(Context context, String pushKey) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(pushKey, "");
    }
}
