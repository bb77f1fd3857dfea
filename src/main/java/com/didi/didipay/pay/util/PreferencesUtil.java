/*
 * Singleton over one private SharedPreferences file that holds only strings. It stores arbitrary
 * key/value strings, the public encryption key as Gson JSON, and the height mode as its decimal
 * text. Every write uses apply(), so it returns before the disk write finishes. getHeightMode and
 * isEncKeyExpired read these stored values back and fall back to defaults.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.didipay.pay.model.DidipayEncKey;
import com.google.gson.Gson;

public class PreferencesUtil {
    private static final String PREFS_NAME = "didipay_preferences";
    private static final String KEY_PUBLIC_ENC_KEY = "public_enc_key";
    private static final String KEY_HEIGHT_MODE = "height_mode";

    private SharedPreferences preferences;
    private static PreferencesUtil instance;

    /**
     * The context from the first call creates the preferences, and later contexts are ignored.
     * synchronized makes concurrent first calls share a single instance.
     */
    public static synchronized PreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtil(context);
        }
        return instance;
    }

    private PreferencesUtil(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    }

    public void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null or empty value is stored as "", so getString later returns "" for it, not null.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    /**
     * Returns null for an empty key or an absent key. Returning "" therefore means an empty value
     * was stored.
     */
    public String getString(String key) {
        if (!(TextUtils.isEmpty(key) || !preferences.contains(key))) {
            return preferences.getString(key, "");
        }
        return null;

    }

    public void setPublicEncKey(DidipayEncKey publicEncKey) {
        if (publicEncKey == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PUBLIC_ENC_KEY, new Gson().toJson(publicEncKey));
        editor.apply();
    }

    /**
     * Returns null when the key is absent or stored empty. Malformed JSON makes Gson throw
     * instead.
     */
    public DidipayEncKey getPublicEncKey() {
        String keyJson = null;
        if (preferences.contains(KEY_PUBLIC_ENC_KEY)) {
            keyJson = preferences.getString(KEY_PUBLIC_ENC_KEY, "");
        }
        if (!TextUtils.isEmpty(keyJson)) {
            return new Gson().fromJson(keyJson,DidipayEncKey.class);
        }
        return null;
    }

    public void setHeightMode(int mode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_HEIGHT_MODE, String.valueOf(mode));
        editor.apply();
    }

    /**
     * Defaults to 1 when nothing is stored, the value is empty, or it does not parse as an int.
     */
    public int getHeightMode() {
        int result = 1;
        String resultString = null;
        if (preferences.contains(KEY_HEIGHT_MODE)) {
            resultString = preferences.getString(KEY_HEIGHT_MODE, "");
        }
        if (!TextUtils.isEmpty(resultString)) {
            try {
                result = Integer.parseInt(resultString);
            } catch (Exception e) {

            }

        }
        return result;
    }

    /**
     * Returns true when no key is stored or when now is at or past key_expire_time in epoch
     * milliseconds. Example: expire 5000 and now 5000 gives true.
     */
    public boolean isEncKeyExpired(){
        DidipayEncKey encKey = getPublicEncKey();
        if (encKey == null) {
            return true;
        }
        // an unparsable expire time is treated as not expired
        boolean result = false;
        long now = System.currentTimeMillis();
        try {
            long expire = Long.valueOf(encKey.key_expire_time);
            result = now < expire ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
