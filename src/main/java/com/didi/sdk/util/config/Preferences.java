package com.didi.sdk.util.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's legacy preferences (login token, uid, phone, temporary token); read and blanked by the
 * login store when it takes the old data over. Until {@link #init(Context)} nothing is stored.
 */
public class Preferences {
    private static final String PREFS_NAME = "didi_preferences";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_TMP_TOKEN = "tmp_token";
    private static final String KEY_TMP_TOKEN_TIME = "tmp_token_time";

    private static final Preferences INSTANCE = new Preferences();
    private SharedPreferences prefs;

    public static Preferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private String getString(String key) {
        return prefs == null ? null : prefs.getString(key, null);
    }

    private void setString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void setToken(String token) {
        setString(KEY_TOKEN, token);
    }

    public String getUid() {
        return getString(KEY_UID);
    }

    public void setUid(String uid) {
        setString(KEY_UID, uid);
    }

    public String getPhone() {
        return getString(KEY_PHONE);
    }

    public void setPhone(String phone) {
        setString(KEY_PHONE, phone);
    }

    public String getTmpToken() {
        return getString(KEY_TMP_TOKEN);
    }

    public void setTmpToken(String tmpToken) {
        setString(KEY_TMP_TOKEN, tmpToken);
    }

    public long getTmpTokenTime() {
        return prefs == null ? -1L : prefs.getLong(KEY_TMP_TOKEN_TIME, -1L);
    }

    public void setTmpTokenTime(long time) {
        if (prefs != null) {
            prefs.edit().putLong(KEY_TMP_TOKEN_TIME, time).apply();
        }
    }
}
