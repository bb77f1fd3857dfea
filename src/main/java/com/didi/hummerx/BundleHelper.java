package com.didi.hummerx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.hummerx.bundle.data.BundleInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * JS bundles: downloads a bundle from the bundle server (base URL from the setting
 * "hummerx.bundle.url", GET base/key.js, version in the X-Bundle-Version header) into the app's
 * files, and reads a bundle from there or, failing that, from the app's assets.
 */
public class BundleHelper {

    public interface OnSingleDownloadCallback {
        void onSuccess(BundleInfo info);

        void onFailed(Exception e);
    }

    public interface OnJsLoadedCallback {
        void onJsLoaded(BundleInfo info);
    }

    public static final String URL_SETTING = "hummerx.bundle.url";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static File dir(Context context) {
        File d = new File(context.getFilesDir(), "hummerx_bundles");
        if (!d.isDirectory()) {
            d.mkdirs();
        }
        return d;
    }

    public static void fetchJsBundle(final Context context, final String bundleKey, final OnSingleDownloadCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String base = System.getProperty(URL_SETTING);
                    if (base == null || base.isEmpty()) {
                        throw new IOException("no bundle server");
                    }
                    String url = base.endsWith("/") ? base + bundleKey + ".js" : base + "/" + bundleKey + ".js";
                    Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("HTTP " + response.code());
                        }
                        String js = response.body().string();
                        String version = response.header("X-Bundle-Version", "");
                        write(new File(dir(context), bundleKey + ".js"), js);
                        write(new File(dir(context), bundleKey + ".version"), version + "\n" + url);
                        final BundleInfo info = new BundleInfo(js, version, url);
                        if (callback != null) {
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(info);
                                }
                            });
                        }
                    } finally {
                        response.close();
                    }
                } catch (final Exception e) {
                    if (callback != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed(e);
                            }
                        });
                    }
                }
            }
        });
    }

    /** Reads the bundle in the background; the callback runs on the main thread. */
    public static void readJs(final Context context, final String bundleKey, final String bundleName, final String assetDir,
                              final OnJsLoadedCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BundleInfo info = readDownloaded(context, bundleKey);
                if (info == null) {
                    info = readLocalJs(context, bundleName, assetDir);
                }
                final BundleInfo result = info;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onJsLoaded(result);
                    }
                });
            }
        });
    }

    /** The downloaded bundle of the key, else the asset JsBundles/bundleName. */
    public static BundleInfo readJsSync(Context context, String bundleKey, String bundleName) {
        BundleInfo info = readDownloaded(context, bundleKey);
        return info != null ? info : readLocalJs(context, bundleName, "JsBundles");
    }

    /** The bundle in the app's assets (assetDir/bundleName); strJs is null when there is none. */
    public static BundleInfo readLocalJs(Context context, String bundleName, String assetDir) {
        String path = assetDir == null || assetDir.isEmpty() ? bundleName : assetDir + "/" + bundleName;
        try {
            return new BundleInfo(read(context.getAssets().open(path)), "local", "asset://" + path);
        } catch (IOException e) {
            return new BundleInfo(null, "local", "asset://" + path);
        }
    }

    private static BundleInfo readDownloaded(Context context, String bundleKey) {
        File js = new File(dir(context), bundleKey + ".js");
        if (!js.isFile()) {
            return null;
        }
        try {
            String[] meta = read(new FileInputStream(new File(dir(context), bundleKey + ".version"))).split("\n", 2);
            return new BundleInfo(read(new FileInputStream(js)), meta[0], meta.length > 1 ? meta[1] : null);
        } catch (IOException e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void write(File f, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(f);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
