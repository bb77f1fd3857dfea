/*
 * Glide disk LRU cache factory rooted in a named subdirectory of the app's cache directory, with a
 * default limit of 250 MiB. getInstance keeps one shared factory. build creates the underlying
 * DiskCache on the first call and returns that same object afterwards, so every caller of the
 * singleton reads one cache.
 */
package com.didi.bike.ammox.tech.imageloader;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public class GlideDiskCache extends DiskLruCacheFactory {
    /**
     * 250 * 1024 * 1024 = 262,144,000 bytes, the default maximum size handed to the LRU factory.
     */
    private static final int diskCacheSize = 250 * 1024 * 1024;
    private static final String cacheDirName = "image_manager_disk_cache";

    private static GlideDiskCache instance = null;

    private DiskCache diskCache;

    public GlideDiskCache(Context context) {
        this(context, cacheDirName, diskCacheSize);
    }

    public GlideDiskCache(final Context context, int diskCacheSize) {
        this(context, cacheDirName, diskCacheSize);
    }

    /**
     * The getter runs when the factory builds the cache: a null app cache dir yields null, and a
     * null dirName uses the cache dir itself.
     */
    public GlideDiskCache(final Context context, final String dirName, int diskCacheSize) {
        super(new CacheDirectoryGetter() {

            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    return null;
                }
                if (dirName != null) {
                    return new File(cacheDirectory, dirName);
                }
                return cacheDirectory;
            }
        }, diskCacheSize);
    }

    /**
     * Only the first call's context is used, with the default name and size; later calls ignore
     * their argument and return that same factory.
     */
    public static GlideDiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (GlideDiskCache.class) {
                if (instance == null) {
                    instance = new GlideDiskCache(context, cacheDirName, diskCacheSize);
                }
            }
        }
        return instance;
    }

    /**
     * Memoizes the cache, so repeated lookups from the image loader do not open a new DiskCache
     * each time.
     */
    @Override
    public DiskCache build() {
        if (diskCache == null) {
            diskCache = super.build();
        }
        return diskCache;
    }
}
