package com.didi.sdk.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Product ids (sid) to the map service access keys.
 */
public class SidConverter {
    private static final Map<String, String> ACC_KEYS = new HashMap<>();

    public static void register(String sid, String accKey) {
        ACC_KEYS.put(sid, accKey);
    }

    public static String toAccKey(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return "";
        }
        String key = ACC_KEYS.get(sid);
        return key == null ? "" : key;
    }

    public static String productIdToAccKey(int productId) {
        return toAccKey(String.valueOf(productId));
    }
}
