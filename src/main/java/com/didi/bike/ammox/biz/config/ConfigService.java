package com.didi.bike.ammox.biz.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.bike.ammox.AmmoxService;

/**
 * Local switches, kept in the "ammox_config" preferences.
 */
public class ConfigService implements AmmoxService {
    private final SharedPreferences prefs;

    public ConfigService(Context context) {
        prefs = context.getSharedPreferences("ammox_config", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
