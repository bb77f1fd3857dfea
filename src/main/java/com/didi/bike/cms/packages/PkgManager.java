/*
 * Fetches a JavaScript bundle by package name, preferring a disk LRU cache and falling back to the
 * network, and accepts content only when its MD5 equals the expected hash. getBundle does the
 * lookup on a background thread pool and posts the result to the callback on the main thread, or
 * an empty string if both sources fail. The single instance, reached through Holder, registers a
 * cache removal listener that tracks an event each time it fires. Cache hits, network use, hash
 * mismatches and failed downloads are each sent to the reporter.
 */
package com.didi.bike.cms.packages;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.http.Response;
import com.didi.bike.cms.common.LambdaCallBack;
import com.didi.bike.cms.packages.lru.DiskLruCacheManager;
import com.didi.bike.cms.util.LogReporter;
import com.didi.bike.cms.util.Utils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PkgManager {
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The cached pool creates threads as needed, so concurrent getBundle calls do not queue;
     * threads are numbered from 1 upward.
     */
    private Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(@Nullable Runnable runnable) {
            return new Thread(runnable, "Lego PkgManager Thread #" + counter.getAndIncrement());
        }
    });

    /**
     * Does nothing when callback is null; posting to the main looper means the callback runs later
     * on the UI thread, after the worker's run() has moved on.
     */
    private void callbackOnMain(final LambdaCallBack<String> callback, final String s) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.call(s);
                }
            });
        }
    }

    /**
     * Blocks on the request, so it must run on a worker thread; returns "" for an empty name, a
     * null response or any code other than 200, and reporter must be non-null on that failure
     * path.
     */
    private String downloadJs(String packageName, LogReporter reporter) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }

        Response response = AmmoxTechService.getInstance().request(packageName, null, null);
        if (null != response && 200 == response.code) {
            InputStream inputStream = response.body;
            String js = Utils.readString(inputStream);
            // The stream is closed only after it is fully read; a failed close is just printed and
            // the read text is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return js;
        }

        final Map<String, Object> p = new HashMap<>();
        p.put("api", "DownloadJs");
        // A null response is reported with code 0, so it cannot be told apart from a hash mismatch
        // by code alone.
        p.put("code", response != null ? response.code : 0);
        p.put("msg", packageName);
        reporter.reportWithParams("tech_lego_network_failed", p);

        return "";
    }

    /**
     * The expected hash is part of the key, so the same package with a new md5 looks up a separate
     * entry, e.g. md5(name) + "_" + "abc".
     */
    private String buildCacheKey(String packageName, String md5) {
        return Utils.md5(packageName) + "_" + md5;
    }

    private PkgManager() {
        DiskLruCacheManager.getInstance().setRemoveListener(new DiskLruCache.RemoveListener() {
            @Override
            public void a(String key) {
                Map<String, Object> p = new HashMap<>();
                p.put("from", "memoryLow");
                AmmoxBizService.getInstance().trackEvent("tech_lego_pck_bundle_delete", p);
            }
        });
    }

    public static class Holder {
        public static PkgManager instance = new PkgManager();

        private Holder() {}
    }

    public static PkgManager getInstance() {
        return Holder.instance;
    }


    public void getBundle(final String packageName, final String md5, final LogReporter reporter, final LambdaCallBack<String> callback) {
        final String cacheKey = buildCacheKey(packageName, md5);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String bundleString = DiskLruCacheManager.getInstance().readString(cacheKey);
                if (!TextUtils.isEmpty(bundleString)) {
                    String bundleStringMd5 = Utils.md5(bundleString);
                    // Recomputing the hash of the cached text catches corrupted or outdated
                    // entries; a mismatch falls through to removal and download.
                    if (TextUtils.equals(bundleStringMd5, md5)) {
                        callbackOnMain(callback, bundleString);
                        Map<String, Object> p = new HashMap<>();
                        p.put("from", "cache");
                        reporter.reportWithParams("tech_lego_bundle_use", p);
                        return;
                    } else {
                        Map<String, Object> p = new HashMap<>();
                        p.put("from", "bundleMd5");
                        reporter.reportWithParams("tech_lego_pck_bundle_delete", p);
                    }
                }

                // cached entry missing or stale: drop it and download again
                DiskLruCacheManager.getInstance().remove(cacheKey);

                // Reached when the entry was missing, empty or failed the hash check.
                bundleString = downloadJs(packageName, reporter);
                if (!TextUtils.isEmpty(bundleString)) {
                    String bundleStringMd5 = Utils.md5(bundleString);
                    // Only content matching the expected hash is written, so mismatched downloads
                    // never enter the cache.
                    if (TextUtils.equals(bundleStringMd5, md5)) {
                        DiskLruCacheManager.getInstance().writeString(cacheKey, bundleString);
                        callbackOnMain(callback, bundleString);
                        Map<String, Object> p = new HashMap<>();
                        p.put("from", "network");
                        reporter.reportWithParams("tech_lego_bundle_use", p);
                        return;
                    } else {
                        final Map<String, Object> p = new HashMap<>();
                        p.put("api", "DownloadJs");
                        p.put("code", 0);
                        p.put("msg", "[" + packageName + "],[js md5 failed]");
                        reporter.reportWithParams("tech_lego_network_failed", p);
                    }
                }
                // Empty downloads and hash mismatches both end here, and the callback gets ""
                // rather than null.
                callbackOnMain(callback, "");
            }
        });
    }
}
