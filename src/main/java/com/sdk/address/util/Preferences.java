package com.sdk.address.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The address SDK's own settings store.
 */
public class Preferences {
    private static final Preferences INSTANCE = new Preferences();
    private SharedPreferences preferences;

    public static Preferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("sdk_address", Context.MODE_PRIVATE);
        }
    }
}
