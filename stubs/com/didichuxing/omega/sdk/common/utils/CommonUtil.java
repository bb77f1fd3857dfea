// Stand-in for the Omega SDK's common.utils.CommonUtil: the key the stored events are encrypted with (made once per install).
package com.didichuxing.omega.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.didichuxing.omega.sdk.Omega;

import java.security.SecureRandom;

public final class CommonUtil {
    private static String memoryKey;

    private CommonUtil() {
    }

    public static synchronized String getKey() {
        Context context = Omega.getContext();
        if (context == null) {
            if (memoryKey == null) {
                memoryKey = newKey();
            }
            return memoryKey;
        }
        SharedPreferences sp = context.getSharedPreferences("omega_sdk", Context.MODE_PRIVATE);
        String key = sp.getString("record_key", null);
        if (key == null) {
            key = newKey();
            sp.edit().putString("record_key", key).apply();
        }
        return key;
    }

    private static String newKey() {
        byte[] b = new byte[8];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
