package com.didi.bike.ammox.tech.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.bike.ammox.AmmoxService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Key-value storage of the app, in the "ammox_storage" preferences.
 */
public class StorageService implements AmmoxService {
    private final SharedPreferences prefs;

    public StorageService(Context context) {
        prefs = context.getSharedPreferences("ammox_storage", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /** Stores the list as a JSON array under key. */
    public <T> void putList(String key, List<T> list) {
        putString(key, new Gson().toJson(list));
    }

    /** The list stored under key, or null. */
    public <T> List<T> getList(String key, Class<T> type) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
