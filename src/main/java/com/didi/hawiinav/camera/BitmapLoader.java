/*
 * Keeps decoded bitmaps in a size-bounded memory cache keyed by file name, backed by a FileStore
 * reached through the BitmapSource. get looks in memory first, then reads the stored file under
 * the key from toRouteKey and decodes it. put decodes supplied bytes and caches the bitmap; unless
 * the name contains "DynamicEnLargePic", it also writes the raw bytes to the store in a background
 * MapTask. Public methods synchronize on the loader, while the background write runs outside that
 * lock.
 */
package com.didi.hawiinav.camera;

import android.graphics.Bitmap;

import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.common.FileStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    public interface BitmapSource {
        FileStore getFileStore();

        int getMaxCacheSize();

        String toRouteKey(String fileName);

        Bitmap decodeBitmap(byte[] fileBytes);
    }

    private BitmapSource source;
    private MemoryCache<String, Bitmap> cache;
    private FileStore fileStore;

    public BitmapLoader(BitmapSource source) {
        // The cache size and file store are read from the source only once here, so later changes
        // in the source are not seen by this loader.
        this.source = source;
        cache = new MemoryCache<>(source.getMaxCacheSize());
        fileStore = source.getFileStore();
    }

    /**
     * Maps the name to a store key and reads the whole stream in 1 KB chunks. It returns null for
     * an empty key, a missing stream or a read error, and closes the stream once it has been
     * opened.
     */
    private byte[] readFileBytes(String routeId) {
        String routeKey = source.toRouteKey(routeId);
        if (StringUtil.isEmpty(routeKey)) {
            return null;
        }
        InputStream jsonInput = fileStore.openInputStream(routeKey);
        if (jsonInput == null) {
            return null;
        }
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int length = -1;
            while ((length = jsonInput.read(buf)) != -1) {
                outputStream.write(buf, 0, length);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                jsonInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * If the name is already cached, the bytes are neither decoded nor written again. Null bytes
     * or a failed decode return null and cache nothing.
     */
    public synchronized Bitmap put(final String fileName, final byte[] bytes) {
        Bitmap bitmap = getCached(fileName);
        if (bitmap == null) {
            if (bytes == null) {
                return null;
            }

            bitmap = source.decodeBitmap(bytes);
            if (bitmap == null) {
                return null;
            }
            //放入缓存
            cache.put(fileName, bitmap);
            //内存缓存的key通配符,让动态图标不保存到本地
            if (!fileName.contains("DynamicEnLargePic")) {
                //后台本地存储
                final String routeKey = source.toRouteKey(fileName);
                MapTask task = new MapTask<Void, Void, Void>() {

                    @Override
                    public Void doInBackground(Void... voids) {
                        fileStore.write(routeKey, bytes);
                        return null;
                    }
                };
                task.execute();
            }
        }
        return bitmap;
    }

    public synchronized Bitmap getCached(String fileName) {
        if (fileName == null) {
            return null;
        }
        return cache.get(fileName);
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    public synchronized Bitmap get(String fileName) {
        // 查找缓存
        Bitmap bitmap = getCached(fileName);
        if (bitmap != null) {
            return bitmap;
        }

        // 从文件中加载
        byte[] fileBytes = readFileBytes(fileName);
        if (fileBytes != null) {
            bitmap = source.decodeBitmap(fileBytes);
        }
        //缓存
        if (bitmap != null) {
            // Only successful decodes are cached, so a missing or unreadable file is read again on
            // the next call.
            cache.put(fileName, bitmap);
        }
        return bitmap;
    }
}
