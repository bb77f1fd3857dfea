/*
 * Reads and writes booleans and strings in one SharedPreferences file named "payment", opened with
 * mode 0 (Context.MODE_PRIVATE). Every method opens the file on first use with the context it is
 * given and keeps it in a static field, so later calls use their context only if that field is
 * still null. Writes go through apply(), which updates the in-memory values at once and saves them
 * to disk in the background, so a get right after a put sees the new value.
 */
package com.didi.payment.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PaySharedPreferencesUtil {

    /**
     * Shared by all six methods and set once, by whichever call first finds it null.
     */
    private static SharedPreferences preferences;
    private static String prefName = "payment";

    public static void putBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefName, 0);
        }
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultVal) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefName, 0);
        }
        return preferences.getBoolean(key, defaultVal);
    }

    public static void putString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefName, 0);
        }
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultVal) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefName, 0);
        }
        return preferences.getString(key, defaultVal);
    }

    public static boolean contains(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefName, 0);
        }
        return preferences.contains(key);
    }

    public static void remove(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefName, 0);
        }
        preferences.edit().remove(key).apply();
    }
}
