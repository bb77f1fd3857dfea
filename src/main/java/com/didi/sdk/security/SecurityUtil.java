package com.didi.sdk.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Ids of this install and device. The uuid is made once and kept in the app's preferences.
 */
public class SecurityUtil {
    private static final String PREFS = "security_util";
    private static final String KEY_UUID = "uuid";
    private static Context sContext;
    private static String sUuid;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        if (sContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device id is the Android id, or the install uuid where the device has none.
     */
    public static String getDeviceId() {
        String androidId = getAndroidId();
        return androidId.isEmpty() ? getUuid() : androidId;
    }

    public static synchronized String getUuid() {
        if (sUuid == null) {
            if (sContext == null) {
                return "";
            }
            SharedPreferences sp = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sUuid = sp.getString(KEY_UUID, null);
            if (sUuid == null) {
                sUuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                sp.edit().putString(KEY_UUID, sUuid).apply();
            }
        }
        return sUuid;
    }
}
