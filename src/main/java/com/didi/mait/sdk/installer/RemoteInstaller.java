/*
 * Fetches an app's remote bundle configuration and brings the local bundle files up to date,
 * ending each path in reportResult, which traces the outcome and hands an error code and a config
 * to the callback. install() compares the remote version with the config loaded from the app's
 * bundle path. When the assets already hold that version, it copies them in. Otherwise it
 * downloads only the eager modules that are not yet present into a "normal" staging directory.
 * finishWithLocalConfig then calls Installer.install to move the staged files into the
 * environment's bundle directory and uses the config it returns. The start timestamp is passed
 * along every path so reportResult can record the elapsed time.
 */
package com.didi.mait.sdk.installer;

import android.text.TextUtils;

import com.didi.mait.sdk.app.IApp;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.common.CodeCallback;
import com.didi.mait.sdk.common.MTConstant;
import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.installer.download.DownloadManager;
import com.didi.mait.sdk.installer.download.DownloadTask;
import com.didi.mait.sdk.track.MaitTraceUtil;
import com.didi.mait.sdk.track.TraceUtil;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.FilesUtil;
import com.didi.mait.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoteInstaller extends Installer {

    private static final String TAG3 = "RemoteInstaller";

    /**
     * Everything after the fetch runs in its callback. The fetch's errCode only reaches the caller
     * unchanged when no remote config came back.
     */
    public static void install(final IApp app, final CodeCallback<BundleConfig> callback) {
        String appId = app.getAppId();
        String appVersion = app.getAppVersion();
        int env = app.getEnv();
        int hostType = app.getHostType();
        final long start = System.currentTimeMillis();
        LogUtil.d(TAG3, "start, appId: " + appId + ", appVersion = " + appVersion + ", env = " + env + ", hostType = " + hostType);
        BundleConfigHelper.fetchBundleConfig(appId, appVersion, env, hostType, (errCode, remoteConfig) -> {
            LogUtil.d(TAG3, "requestBundleConfig, errCode: " + errCode + ", remoteConfig: " + remoteConfig);
            processBundleConfig(app, start, errCode, remoteConfig, callback);
        });
    }

    /**
     * Preview fetches the config with a null app version and env 3. It then downloads every listed
     * module, beside the config, into the "preview" subdirectory, with no local version check and no
     * lazy filtering.
     */
    public static void preview(final IApp app, final CodeCallback<BundleConfig> callback) {
        String appId = app.getAppId();
        int hostType = app.getHostType();
        final long start = System.currentTimeMillis();
        LogUtil.d(TAG3, "preview, appId: " + appId + ", hostType = " + hostType);
        BundleConfigHelper.fetchBundleConfig(appId, null, 3, hostType, (errCode, remoteConfig) ->
                downloadPreviewModules(app, start, errCode, remoteConfig, callback));
    }

    private static void processBundleConfig(final IApp app, final long start,
                                            @InstallErrorCode final int errCode,
                                            final BundleConfig remoteConfig,
                                            final CodeCallback<BundleConfig> callback) {
        // With no remote config there is nothing to compare or download, so the fetch error is
        // reported as is.
        if (remoteConfig == null) {
            reportResult(app, start, errCode, remoteConfig, callback);
            return;
        }

        // 如果本地的bundle版本号不低于远端的版本号，则不更新
        BundleConfig localConfig = BundleUtil.loadBundleConfigFromDir(app.getBundlePath());
        LogUtil.d(TAG3, "processBundleConfig, localConfig version: " + (localConfig != null ? localConfig.version : "null"));
        // The comparison is strict: remote "2.0" against local "2.0" is not newer and reports -121
        // with the remote config. When there is no local config at all, the update always
        // proceeds.
        if (localConfig != null && !isNewerVersion(remoteConfig.version, localConfig.version)) {
            LogUtil.d(TAG3, "processBundleConfig, has no new version...");
            reportResult(app, start, -121, remoteConfig, callback);
            return;
        }

        LogUtil.d(TAG3, "processBundleConfig, has a new version!");
        // Staging directory for this update; it is installed into the environment directory only
        // on success.
        String bundleDir = BundleUtil.getBundleSubDir(app.getContext(), app.getAppId(), "normal");
        BundleConfig assetConfig = BundleUtil.readConfigFromAssets(app.getContext(), app.getAssetsDir());
        // Requires an exact string match on the version, so an empty asset version never matches.
        // If copying the asset files fails, the result is -122.
        if (assetConfig != null && !TextUtils.isEmpty(assetConfig.version)
                && assetConfig.version.equals(remoteConfig.version)) {
            // 最新版本 == assets目录下的版本，将assets的文件拷贝到bundleDir
            boolean fetchSuccess = LocalInstaller.fetchBundleFiles(app.getContext(), app.getAssetsDir(), bundleDir);
            finishWithLocalConfig(app, start, bundleDir, fetchSuccess ? 0 : -122, remoteConfig, callback);
            return;
        }

        // Saved before any download. The no-download branch below copies config.json out of this
        // same directory.
        BundleUtil.saveBundleConfig(bundleDir, remoteConfig);

        // 下载加载依赖的模块bundle包
        final List<BundleConfig.Module> downloadModules = new ArrayList<>();
        final List<String> modulesKeyList = new ArrayList<>();
        // Readiness is checked against app.getBundlePath(), not the staging directory. Modules
        // with lazy_download set to any value other than 0 are skipped and left for a later
        // per-module install.
        for (BundleConfig.Module module : remoteConfig.modules) {
            if (module.lazy_download == 0
                    && !BundleUtil.isModuleVersionReady(app.getBundlePath(), module.moduleName, module.version)) {
                downloadModules.add(module);
                modulesKeyList.add(module.key);
            }
        }

        LogUtil.d(TAG3, "processBundleConfig, keys = " + modulesKeyList);
        if (!downloadModules.isEmpty() && !modulesKeyList.isEmpty()) {
            String mainUrl = MTConstant.getMainUrl(app.getHostType());
            String subUrl = MTConstant.getSubUrl(app.getHostType());
            String channelStr = remoteConfig.channel;
            if (TextUtils.isEmpty(channelStr)) {
                channelStr = MTConstant.getDefaultChannel(app.getHostType());
            }

            BundleConfigHelper.requestModulesUrls(mainUrl, subUrl, channelStr, modulesKeyList, new HttpCallback<List<String>>() {
                @Override
                public void onSucceed(List<String> response) {
                    // URLs are matched to modules by position. For example, modules [a, b] with
                    // URLs [u0, u1] give a → u0 and b → u1. Any difference in count aborts with
                    // -122 before anything is downloaded.
                    if (response != null && !response.isEmpty() && response.size() == downloadModules.size()) {
                        List<DownloadTask> downloadTasks = new ArrayList<>();
                        for (int i = 0; i < downloadModules.size(); i++) {
                            BundleConfig.Module module = downloadModules.get(i);
                            String zipFilePath = bundleDir + "/" + module.moduleName + ".zip";
                            DownloadTask downloadTask = new DownloadTask(module.id, module.md5, response.get(i), zipFilePath);
                            // Forces a download for non-debuggable apps.
                            downloadTask.setForceDownload(!app.isDebuggable());
                            downloadTasks.add(downloadTask);
                        }
                        // The manager reports one success flag for the whole batch, so a single
                        // failed module fails the entire update with -122.
                        DownloadManager.getInstance().download(app.getAppId(), downloadTasks, success -> {
                            finishWithLocalConfig(app, start, bundleDir, (success ? 0 : -122),
                                    remoteConfig, callback);
                        });
                    } else {
                        reportResult(app, start, -122, remoteConfig, callback);
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    reportResult(app, start, -122, remoteConfig, callback);
                }
            });
        } else {
            // 返回空的未更新列表，需要单独拷贝一下配置
            String destPath = BundleUtil.getBundleDirForEnv(app.getContext(), app.getAppId(), app.getEnv());
            FilesUtil.copyFile(bundleDir + "/config.json",
                    destPath + "/config.json");
            reportResult(app, start, 0, remoteConfig, callback);
        }
    }

    /**
     * module.key is handed to DownloadTask in the URL position, so preview makes no
     * requestModulesUrls call.
     */
    private static void downloadPreviewModules(final IApp app, final long start,
                                               @InstallErrorCode final int errCode,
                                               final BundleConfig remoteConfig,
                                               final CodeCallback<BundleConfig> callback) {
        // A config with a null or empty module list reports the fetch's errCode, even though the
        // config itself is not null.
        if (remoteConfig != null && remoteConfig.modules != null && !remoteConfig.modules.isEmpty()) {
            String targetDir = BundleUtil.getBundleSubDir(app.getContext(), app.getAppId(), "preview");
            BundleUtil.saveBundleConfig(targetDir, remoteConfig);
            List<DownloadTask> downloadTasks = new ArrayList<>();
            for (int i = 0; i < remoteConfig.modules.size(); i++) {
                BundleConfig.Module module = remoteConfig.modules.get(i);
                String zipFilePath = targetDir + "/" + module.moduleName + ".zip";
                DownloadTask downloadTask = new DownloadTask(module.id, module.md5, module.key, zipFilePath);
                downloadTasks.add(downloadTask);
            }
            DownloadManager.getInstance().download(app.getAppId(), downloadTasks, success -> {
                finishWithLocalConfig(app, start, targetDir, (success ? 0 : -122),
                        remoteConfig, callback);
            });
        } else {
            reportResult(app, start, errCode, remoteConfig, callback);
        }
    }

    /**
     * The download trace receives the config only when errCode is 0. On success, the config
     * returned by Installer.install replaces the remote one; if that is null, the code becomes
     * -123 and the callback gets a null config.
     */
    private static void finishWithLocalConfig(final IApp app, final long start,
                                              String bundleDir, @InstallErrorCode int errCode,
                                              BundleConfig remoteConfig,
                                              final CodeCallback<BundleConfig> callback) {
        MaitTraceUtil.traceRemoteDownload(app.getAppId(), app.getAppVersion(), errCode == 0 ? remoteConfig : null, app.getEnv(), app.getHostType());
        if (errCode == 0) {
            String bundleDirForEnv = BundleUtil.getBundleDirForEnv(app.getContext(), app.getAppId(), app.getEnv());
            remoteConfig = Installer.install(bundleDir, bundleDirForEnv);
            if (remoteConfig == null) {
                errCode = -123;
            }
        }
        reportResult(app, start, errCode, remoteConfig, callback);
    }

    /**
     * The old config is read from app.getCurConfig() at reporting time and appears in both traces.
     * A null callback still leaves both traces recorded.
     */
    private static void reportResult(final IApp app, final long start,
                                     @InstallErrorCode final int errCode,
                                     BundleConfig remoteConfig,
                                     final CodeCallback<BundleConfig> callback) {
        String appId = app.getAppId();
        String appVersion = app.getAppVersion();
        BundleConfig oldConfig = app.getCurConfig();
        int env = app.getEnv();
        MaitTraceUtil.traceRemoteInstall(appId, appVersion, oldConfig, remoteConfig, errCode, env, app.getHostType());
        TraceUtil.trackRemoteInstall(appId, appVersion, oldConfig, remoteConfig, env, errCode, System.currentTimeMillis() - start);
        if (callback != null) {
            callback.onCallback(errCode, remoteConfig);
        }
    }

    /**
     * 判断versionA是否较新（versionA > versionB -> true）
     */
    private static boolean isNewerVersion(String versionA, String versionB) {
        return BundleUtil.compareVersion(versionA, versionB) > 0;
    }

}
