/*
 * Downloads enlarged-map images for render points and serves them from a bitmap cache stored under
 * the route's id. drawPoints starts a background task that requests each point whose bitmap is not
 * yet cached. The download manager calls fetchBytes to get the bytes and onComplete to store them,
 * keyed by the URL without its query suffix. getBitmap only reads the cache, so a bitmap appears
 * once its download has completed.
 */
package com.didi.hawiinav.camera;

import android.graphics.Bitmap;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.Check;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.common.FileStore;
import com.didi.map.core.download.MapDownloadExecutor;
import com.didi.map.core.download.MapDownloadListener;
import com.didi.map.core.download.MapDownloadManager;

public class PreloadPointRenderer implements PointRenderer, MapDownloadExecutor, MapDownloadListener {
    private NavContext2 config;
    private BitmapCache cache;
    private MapTask<Void, Void, Void> preloadTask;
    private MapDownloadManager downloadManager;

    public PreloadPointRenderer(NavContext2 config) {
        this.config = config;
        downloadManager = new MapDownloadManager();
        downloadManager.setDownloadExecutor(this);
        downloadManager.setDownloadListener(this);
        // The store lives under "<routeId>/enlargewebp" with a size argument of 50 * 1024 * 1024 =
        // 52,428,800, and 6 is the loader's maximum cache size.
        cache = new BitmapCache(new FileStore(config.getRouteId() + "/" + "enlargewebp", 50 * 1024 * 1024), 6);
    }

    @Override
    public void onStart(String id) {

    }

    @Override
    public synchronized void drawPoints(final RenderPoint[] points) {

        // Each call replaces preloadTask; an earlier task keeps running but no longer clears the
        // field when it ends, because onPostExecute compares the field with itself.
        preloadTask = new MapTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                final MapDownloadManager manager = downloadManager;
                if (manager != null) {
                    for (RenderPoint enlargePoint : points) {
                        // Points that are null, have no URL or are already cached are skipped.
                        if (enlargePoint != null && !StringUtil.isEmpty(enlargePoint.url) && getBitmap(enlargePoint) == null) {
                            // The suffix added here is stripped in onComplete, so the cache key
                            // equals the plain URL that getBitmap looks up.
                            manager.download(enlargePoint.url + "?type=hwebp");
                            Check.trace("导航引擎回调.路口放大图下载");
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Only the current task clears the field, so a newer task started in the meantime
                // stays reachable for release to cancel.
                if (preloadTask == this) {
                    preloadTask = null;
                }
            }
        };
        if (preloadTask != null) {
            preloadTask.execute();
        } else {
            HWLog.log(1,"preloadCache", "preloadCachemTask ==null");
        }
    }

    @Override
    public byte[] fetchBytes(String s) {
        byte[] result = null;
        try {
            // Any exception from the fetcher becomes a null result.
            result = config.getFetcher().fetch(s);
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    public void onComplete(String url, byte[] bytes) {
        if (bytes != null) {

            // For example, "a/b/pic7?type=hwebp" becomes the key "a/b/pic7", which BitmapCache
            // stores as the file "pic7.dat".
            int index = url.indexOf("?type=hwebp");
            String key = url.substring(0, index);

            cache.put(key, bytes);
        }
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public synchronized Bitmap getBitmap(RenderPoint renderPoint) {
        if (StringUtil.isEmpty(renderPoint.url)) {
            return null;
        }

        return cache.get(renderPoint.url);
    }

    @Override
    public void setConfig(NavContext2 config) {
        this.config = config;
    }

    @Override
    public synchronized void release() {
        if (preloadTask != null) {
            preloadTask.cancel(true);
            preloadTask = null;
        }

        if (downloadManager != null) {
            downloadManager.destroy();
            // A task that reaches its work after this point finds no manager and requests nothing;
            // the cache itself stays usable for getBitmap.
            downloadManager = null;
        }

        cache.clear();
    }
}
