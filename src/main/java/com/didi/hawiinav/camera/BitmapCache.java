/*
 * Caches decoded bitmaps by string key on top of a disk-backed BitmapLoader. This class supplies
 * the loader with decoding, file naming, the file store and the size limit. put, get and clear
 * pass straight through to the loader.
 */
package com.didi.hawiinav.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.map.common.FileStore;

public class BitmapCache {
    private BitmapLoader diskCache;

    public BitmapCache(final FileStore fileStore, final int maxCache) {
        diskCache = new BitmapLoader(new BitmapLoader.BitmapSource() {

            @Override
            public Bitmap decodeBitmap(byte[] bytes) {

                try {
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (OutOfMemoryError e) {
                    return null;
                }

            }

            @Override
            public String toRouteKey(String key) {
                // Only the text after the last slash is kept, plus ".dat", so "a/b/pic7" becomes
                // "pic7.dat"; keys that share a last segment share a file.
                return key.substring(key.lastIndexOf('/') + 1) + ".dat";
            }


            @Override
            public FileStore getFileStore() {
                return fileStore;
            }

            @Override
            public int getMaxCacheSize() {
                return maxCache;
            }
        });
    }

    public Bitmap put(String key, byte[] bytes) {
        return diskCache.put(key, bytes);
    }

    public void clear() {
        diskCache.clearCache();
    }

    public Bitmap get(String key) {
        return diskCache.get(key);
    }
}
