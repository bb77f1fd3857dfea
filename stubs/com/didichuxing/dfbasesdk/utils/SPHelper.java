// Stand-in for the dfbase SDK's SPHelper: typed values in a SharedPreferences file, written on apply().
package com.didichuxing.dfbasesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {
    private final SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SPHelper(Context context, String name) {
        this.sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored value, or the default (whose type picks how it is read). */
    public Object get(String key, Object defaultValue) {
        if (!sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public synchronized SPHelper put(String key, Object value) {
        if (editor == null) {
            editor = sp.edit();
        }
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        return this;
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
