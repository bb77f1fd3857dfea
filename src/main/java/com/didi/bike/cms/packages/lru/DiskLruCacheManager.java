/*
 * Keeps one process-wide disk LRU cache of strings in a package folder under the app cache
 * directory, capped at 5 MiB. The private constructor opens the cache once through openCache, and
 * the static holder hands out that single instance. readString and writeString move text through
 * entry index 0, and both convert with the platform default charset, so a value written here reads
 * back unchanged. remove and setRemoveListener pass straight through to the same cache object. I/O
 * failures are logged and turned into empty strings or false rather than thrown.
 */
package com.didi.bike.cms.packages.lru;

import com.didi.bike.cms.Lego;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DiskLruCacheManager {
    private static final String packageDir = "/lego/package";
    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes, passed as the last argument to B when the cache is built.
     */
    private static final int maxCacheSize = 1024 * 1024 * 5;

    private DiskLruCache diskCache;

    /**
     * The instance is built when this class is first initialized, which getInstance triggers, so
     * the cache directory is touched only on first use.
     */
    public static class Holder {
        public static DiskLruCacheManager instance = new DiskLruCacheManager();
    }

    public static DiskLruCacheManager getInstance() {
        return Holder.instance;
    }

    private DiskLruCacheManager() {
        openCache();
    }

    /**
     * Returns null when the folder is missing and mkdirs fails; openCache then leaves diskCache
     * unset.
     */
    private File ensureCacheDir() {
        File dir = new File(Lego.getContext().getCacheDir(), packageDir);
        if (!dir.exists()) {
            if (!dir.mkdirs()) return null;
        }
        return dir;
    }

    private void openCache() {
        // A new cache is built only when none exists yet or z() returns true. On IOException or a
        // null directory, diskCache keeps its prior value.
        if (diskCache == null || diskCache.z()) {
            try {
                File dir = ensureCacheDir();
                if (dir != null) {
                    diskCache = DiskLruCache.B(dir, 1, 1, maxCacheSize);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除缓存文件
     *
     * @param key key
     * @return succed
     */
    public boolean remove(String key) {
        try {
            return diskCache.G(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取缓存文件
     *
     * @param key key
     * @return string
     */
    public String readString(String key) {
        // Returns "" both for a key with no entry and for any IOException, so callers can't tell a
        // miss from a read failure.
        DiskLruCache.Snapshot snapshot;
        String result = "";
        InputStream is = null;
        try {
            snapshot = diskCache.v(key);
            if (snapshot == null) return "";
            is = snapshot.b(0);
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            result = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 写入缓存文件
     *
     * @param key   key
     * @param value string
     * @return 始终返回 false
     */
    public boolean writeString(String key, String value) {
        ByteArrayInputStream is = null;
        OutputStream os = null;
        DiskLruCache.Editor editor = null;
        try {
            is = new ByteArrayInputStream(value.getBytes());
            editor = diskCache.t(key);
            if (editor != null) {
                os = editor.i(0);
                int b;
                while ((b = is.read()) != -1) {
                    os.write(b);
                }
                editor.f();
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (editor != null) editor.a();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            try {
                diskCache.flush();
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The result is false on every path, including when f() was reached.
        return false;
    }

    public void setRemoveListener(DiskLruCache.RemoveListener listener) {
        diskCache.I(listener);
    }
}
