package com.didi.map.config;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The marker bitmaps handed to the engine, by the key it asks for them under.
 */
public class BitmapUtils {
    private static final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static synchronized void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }

    public static synchronized void removeBitmap(String key) {
        bitmaps.remove(key);
    }

    public static synchronized Bitmap getBitmap(String key) {
        return key == null ? null : bitmaps.get(key);
    }

    public static synchronized void release() {
        bitmaps.clear();
    }
}
