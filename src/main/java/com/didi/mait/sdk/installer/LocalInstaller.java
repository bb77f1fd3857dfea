/*
 * Installs the bundle shipped in the app's assets when no bundle is installed yet or the assets
 * carry a newer version. Asset files are copied to a staging directory and handed to
 * Installer.install, then notifyResult traces the outcome and calls back with a code and config.
 * The work runs on a single background thread.
 */
package com.didi.mait.sdk.installer;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.didi.mait.sdk.app.IApp;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.common.CodeCallback;
import com.didi.mait.sdk.track.MaitTraceUtil;
import com.didi.mait.sdk.track.TraceUtil;
import com.didi.mait.sdk.utils.AssetsUtil;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.LogUtil;
import com.didi.mait.sdk.utils.SafeThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalInstaller extends Installer {

    private static final String TAG2 = "LocalInstaller";
    /**
     * A single thread, so installs started by start run one after another. The synchronized on
     * start only covers reading the local config and queueing the task.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returns false when the asset directory lists nothing or listing fails. It returns true once
     * each entry has been passed to copyAssetFile, whose results are not checked.
     */
    private static boolean copyAssetsBundle(Context context, String assetsBundleDir, String destDirName) {
        String fileNames[] = getAssetsFiles(context, assetsBundleDir);
        if (fileNames != null && fileNames.length > 0) {
            for (String fileName : fileNames) {
                AssetsUtil.copyAssetFile(context, assetsBundleDir + "/" + fileName, destDirName);
            }
            return true;
        }
        return false;
    }

    /**
     * 把assets中bundle目录下的文件拷贝到目标目录
     *
     * @param assetsBundleDir assets目录下bundle存放的路径
     * @param destDirName     从assets中拷贝出来的bundle存放的路径
     * @return 是否拷贝成功
     */
    public static boolean fetchBundleFiles(Context context, String assetsBundleDir, String destDirName) {
        LogUtil.d(TAG2, "fetchBundleFiles, srcDir = " + assetsBundleDir + ", dstDir = " + destDirName);
        if (TextUtils.isEmpty(assetsBundleDir) || TextUtils.isEmpty(destDirName)) {
            return false;
        }

        boolean ret;
        ret = copyAssetsBundle(context, assetsBundleDir, destDirName);
        LogUtil.d(TAG2, "fetchBundleFiles, ret: " + ret);
        return ret;
    }

    /**
     * Listing errors are logged and turned into null, which copyAssetsBundle treats as nothing to
     * copy.
     */
    private static String[] getAssetsFiles(Context context, String dir) {
        String[] fileNames;
        AssetManager assetManager = context.getAssets();
        try {
            fileNames = assetManager.list(dir);
        } catch (Exception e) {
            LogUtil.errorWithThrowable(TAG2, "getAssetsFiles, Failed to get asset file list.", e);
            fileNames = null;
        }
        return fileNames;
    }

    /**
     * 判断assets是否有新版本
     */
    private static boolean hasNewVersion(String assetsVersion, String localVersion) {
        // Only a strictly positive compareVersion result counts as newer.
        return BundleUtil.compareVersion(assetsVersion, localVersion) > 0;
    }

    private static void notifyResult(IApp bApp, long time, int errorCode,
                                     BundleConfig config, CodeCallback<BundleConfig> callback) {
        String appId = bApp.getAppId();
        // This local holds the app version and is passed to the trace as-is.
        String type = bApp.getAppVersion();
        String assetsDir = bApp.getAssetsDir();
        BundleConfig localBundleConfig = bApp.getAssetsConfig();
        boolean isLastAppCrash = bApp.isLastAppCrash();

        MaitTraceUtil.traceLocalInstall(appId, type, localBundleConfig, config, errorCode,
                bApp.getEnv(), bApp.getHostType());

        TraceUtil.trackLocalInstall(appId, assetsDir, isLastAppCrash,
                localBundleConfig, config, errorCode, System.currentTimeMillis() - time);

        // Cleared after tracing, so traces see the original flag while the callback sees 0. This
        // changes the passed config object itself.
        if (config != null && config.isMandatory == 1) {
            config.isMandatory = 0;
        }
        if (callback != null) {
            callback.onCallback(errorCode, config);
        }
    }

    public static synchronized void start(IApp bApp, CodeCallback<BundleConfig> callback) {
        long time = System.currentTimeMillis();
        Context context = bApp.getContext();
        String appId = bApp.getAppId();
        String localBundleDir = bApp.getBundlePath();
        String assetsRootDir = bApp.getAssetsDir();

        // Read on the caller's thread before the task is queued; the lambda captures this
        // snapshot.
        BundleConfig localBundleConfig = BundleUtil.loadBundleConfigFromDir(localBundleDir);
        LogUtil.d(TAG2, "start, localConfig = " + localBundleConfig);

        SafeThread.execute(executor,
                () -> {
                    // Defaults to the installed config, so ASSETS_NOT_FOUND, NO_NEW_VERSION and a
                    // failed install all report the previous local config, which may be null.
                    BundleConfig config = localBundleConfig;
                    BundleConfig assetsConfig = BundleUtil.readConfigFromAssets(context, assetsRootDir);
                    LogUtil.d(TAG2, "start, assetsConfig = " + assetsConfig);
                    // Assets count only if their config loads and its appId equals the app's;
                    // otherwise nothing is installed.
                    if (assetsConfig != null && appId != null && appId.equals(assetsConfig.appId)) {
                        if (localBundleConfig == null
                                || hasNewVersion(assetsConfig.version, localBundleConfig.version)) {
                            LogUtil.d(TAG2, "start, has a new version!");

                            // Stays INSTALL_FAILED unless both copying and installing succeed.
                            int ret = InstallErrorCode.INSTALL_FAILED;
                            // Staging subdirectory "normal"; install deletes it when done.
                            String targetDir = BundleUtil.getBundleSubDir(context, appId, "normal");
                            if (fetchBundleFiles(context, assetsRootDir, targetDir)) {
                                BundleConfig installedConfig = install(targetDir, localBundleDir);
                                if (installedConfig != null) {
                                    ret = InstallErrorCode.SUCCESS;
                                    config = installedConfig;
                                }
                            }
                            notifyResult(bApp, time, ret, config, callback);
                        } else {
                            LogUtil.d(TAG2, "start, has no new version...");
                            notifyResult(bApp, time, InstallErrorCode.NO_NEW_VERSION, config, callback);
                        }
                    } else {
                        LogUtil.d(TAG2, "start, assets bundle is not exist, or appId is invalid");
                        notifyResult(bApp, time, InstallErrorCode.ASSETS_NOT_FOUND, config, callback);
                    }
                }
        );
    }
}
