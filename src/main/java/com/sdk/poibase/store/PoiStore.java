package com.sdk.poibase.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The address SDK's key-value cache (JSON strings), kept in the app's private preferences.
 */
public class PoiStore {
    private static volatile PoiStore instance;
    private final SharedPreferences preferences;

    private PoiStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("poi_store", Context.MODE_PRIVATE);
    }

    public static PoiStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PoiStore.class) {
                if (instance == null) {
                    instance = new PoiStore(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
