package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The most recently used bitmaps of the map's markers, by key, up to a fixed count.
 */
public class BitmapCache extends LruCache<String, Bitmap> {
    public BitmapCache(int maxCount) {
        super(maxCount);
    }

    public void clear() {
        evictAll();
    }
}
