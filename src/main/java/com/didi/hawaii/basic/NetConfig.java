package com.didi.hawaii.basic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The debug network config fetched from the best-view panel, kept across starts.
 */
public class NetConfig {
    private static final String PREFS = "hawaii_net_config";
    private static String config;

    public static void init() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            config = prefs.getString("config", null);
        }
    }

    public static void setNetConfig(String content) {
        config = content;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("config", content).apply();
        }
    }

    public static void removeConfig() {
        config = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove("config").apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = HWContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
