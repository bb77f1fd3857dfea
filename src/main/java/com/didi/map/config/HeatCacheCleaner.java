/*
 * Empties this app's heat tile cache directory, found under the StorageUtils storage path plus a
 * fixed root plus the package name. It returns true only when the directory existed and everything
 * in it was removed; the directory itself is kept.
 */
package com.didi.map.config;

import android.content.Context;

import com.didi.hawaii.utils.StorageUtils;

import java.io.File;

public class HeatCacheCleaner {
    private static String CACHE_ROOT = "/hawii/hm";
    private String packageName;

    public HeatCacheCleaner(Context context) {
        packageName = context.getPackageName();
    }

    /**
     * Removes the contents of a directory but not the directory itself, and returns false for a
     * non-directory. The loop stops at the first child that cannot be deleted.
     */
    private static boolean deleteRecursively(File file) {
        if (!file.isDirectory()) {
            return false;
        }

        boolean failed = false;

        for (File f : file.listFiles()) {
            if (f.isDirectory()) {
                // The nested result is ignored. A subdirectory left non-empty makes its own delete
                // below fail, and that is how a deep failure reaches the caller.
                deleteRecursively(f);
            }

            if (!f.delete()) {
                failed = true;
                break;
            }
        }

        return (!failed);
    }

    /**
     * Synchronized, so calls from the refresh worker and from destroy run one at a time. Any
     * exception, e.g. from the storage lookup, becomes false.
     */
    public synchronized boolean clearCache() {
        try {
            String baseDirPath = StorageUtils.getStoragePath() + CACHE_ROOT + "/" + packageName;
            File cacheDir = new File(baseDirPath);
            if (cacheDir.isDirectory()) {
                return deleteRecursively(cacheDir);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
