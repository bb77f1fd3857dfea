package com.garmetro.finance.dcep.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the e-CNY SDK remembers: the merchant logo and the wallet last paid with.
 */
public class DcepPreferencesUtil {
    private static final String NAME = "dcep_sdk";
    private static final String KEY_LOGO = "dcep_logo";
    private static DcepPreferencesUtil instance;
    private final SharedPreferences preferences;

    private DcepPreferencesUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DcepPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DcepPreferencesUtil(context);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public String getLogo() {
        return getString(KEY_LOGO, "");
    }

    public void saveLogo(String url) {
        putString(KEY_LOGO, url);
    }
}
