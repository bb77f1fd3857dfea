/*
 * Resolves a bundle URL to a JS file inside a module's versioned directory, optionally reads its
 * contents, and reports the result to an OnLoadListener on the main thread. load checks the
 * arguments on the caller's thread, then queues doLoad on one shared background thread, so loads
 * run one at a time in call order. doLoad treats the URL host as the module name and its path as
 * the file within the module. It looks the module up in the BundleConfig, builds the file path and
 * fills a BundleResult.
 */
package com.didi.mait.sdk.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.FilesUtil;
import com.didi.mait.sdk.utils.LogUtil;
import com.didi.mait.sdk.utils.SafeThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Loader {

    private static final String TAG = "Loader";

    /**
     * A single thread, so queued loads never overlap.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so posted listener calls run on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void doLoad(Context context, String appId, String url, BundleConfig config,
                               boolean metaOnly, @Mait.Env int env, OnLoadListener listener) {
        Uri uri = BundleUtil.toMaitUri(url);
        String moduleName = uri.getHost();
        String relativeUri = uri.getPath();
        if (TextUtils.isEmpty(moduleName)) {
            notifyFailed(listener, new RuntimeException("load bundle failed: host is empty"));
            return;
        }

        BundleConfig.Module searchModule = BundleUtil.findModule(config, moduleName);
        LogUtil.d(TAG, "doLoad, searchModule: " + moduleName + " -> " + searchModule);

        if (searchModule == null) {
            notifyFailed(listener, new RuntimeException("load bundle failed: module is not exist"));
            return;
        }

        // Only a non-empty path with no trailing slash and no extension gets .js. For example,
        // "/pages/index" becomes "/pages/index.js", while "/pages/" and "/a.css" stay as they are.
        if (!TextUtils.isEmpty(relativeUri) && !relativeUri.endsWith("/")
                && TextUtils.isEmpty(MimeTypeMap.getFileExtensionFromUrl(relativeUri))) {
            relativeUri += ".js";
        }

        BundleResult result = new BundleResult();
        // For example, module "home" at version "1.2" with path "/pages/index.js" gives the bundle
        // directory plus "/home/1.2/pages/index.js".
        result.jsFilePath = BundleUtil.getBundleDirForEnv(context, appId, env)
                + "/" + searchModule.moduleName + "/"
                + searchModule.version
                + relativeUri;
        // The version comes from the whole config, not from the module.
        result.jsVersion = config.version;

        // With metaOnly the result carries only the path and version, and the file is not read.
        if (!metaOnly) {
            result.jsContent = FilesUtil.readFile(result.jsFilePath);
        }

        LogUtil.d(TAG, "doLoad, success result: " + result);
        notifySuccess(listener, result);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void load(Context context, final String appId, final String url,
                            final BundleConfig config, boolean metaOnly,
                            @Mait.Env int env, OnLoadListener listener) {

        // These checks run on the caller's thread, so when load is called on the main thread the
        // failure reaches the listener before load returns.
        if (TextUtils.isEmpty(url)) {
            notifyFailed(listener, new RuntimeException("load bundle failed: url is empty"));
            return;
        }

        if (config == null) {
            notifyFailed(listener, new RuntimeException("load bundle failed: BundleConfig is not exist"));
            return;
        }

        SafeThread.execute(executor, () -> {
            LogUtil.d(TAG, "load start, url = " + url);
            doLoad(context, appId, url, config, metaOnly, env, listener);
        });
    }

    private static void notifyFailed(final OnLoadListener listener, final Exception e) {
        if (listener != null) {
            // Called inline when already on the main thread, otherwise posted there.
            if (isMainThread()) {
                listener.onLoadFailed(e);
            } else {
                mainHandler.post(() -> listener.onLoadFailed(e));
            }
        }
    }

    private static void notifySuccess(final OnLoadListener listener, final BundleResult result) {
        if (listener != null) {
            // Always posted, even from the main thread, so the success listener runs only after
            // the current main-thread work ends.
            mainHandler.post(() -> listener.onLoadSucceeded(result));
        }
    }

}
