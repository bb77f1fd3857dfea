/*
 * Lazily creates one process-wide wrapper around a private SharedPreferences file that stores a
 * single string, the logo, under the key "hebe_logo".
 */
package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.content.SharedPreferences;

public class HebePreferencesUtil {

    private static HebePreferencesUtil instance;

    private static final String PREFERENCES_NAME = "dcep_preferences";
    private SharedPreferences preferences;

    private HebePreferencesUtil(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build one instance; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized HebePreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new HebePreferencesUtil(context);
        }
        return instance;
    }

    public String getLogo() {
        // Returns an empty string until setLogo has been called.
        return preferences.getString("hebe_logo", "");
    }

    public void setLogo(String logo) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hebe_logo", logo);
        // apply writes to disk in the background, but getLogo sees the new value at once.
        editor.apply();
    }
}
