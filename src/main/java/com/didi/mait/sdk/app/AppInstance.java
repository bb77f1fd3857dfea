/*
 * Manages one app bundle's lifecycle: installing its config from local storage and then, unless
 * installMode is 1, from a remote source, and routing page loads and module queries around that
 * install. install drives installState from INIT to INSTALLING, LOCAL_INSTALLED, REMOTE_INSTALLING
 * and REMOTE_INSTALLED. Loads that arrive before the instance can load are held in loadTasks and
 * released once a config is adopted. Async getters and moduleInstall without an explicit config
 * wait for install by issuing an empty-url load and continuing from its onLoadFailed callback.
 * enqueueInstall serializes repeated installs through pendingTasks, starting each one only when
 * the previous one has reached a ready state.
 */
package com.didi.mait.sdk.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.app.processor.IMandatoryUpgradeProcessor;
import com.didi.mait.sdk.app.strategy.DefaultCrashDetectStrategy;
import com.didi.mait.sdk.app.strategy.ICrashDetectStrategy;
import com.didi.mait.sdk.bean.AppInfo;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.common.Callback;
import com.didi.mait.sdk.installer.BundleConfigHelper;
import com.didi.mait.sdk.installer.InstallCallback;
import com.didi.mait.sdk.installer.LocalInstaller;
import com.didi.mait.sdk.installer.ModuleInstallCallback;
import com.didi.mait.sdk.installer.ModuleInstallManager;
import com.didi.mait.sdk.installer.ModuleInstallTask;
import com.didi.mait.sdk.installer.RemoteInstaller;
import com.didi.mait.sdk.loader.Loader;
import com.didi.mait.sdk.loader.OnLoadListener;
import com.didi.mait.sdk.track.EventTracker;
import com.didi.mait.sdk.track.MaitTraceUtil;
import com.didi.mait.sdk.track.TraceUtil;
import com.didi.mait.sdk.utils.AssetsUtil;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppInstance implements IApp {

    private static final String TAG = "AppInstance";

    /**
     * Static, so every AppInstance in the process shares this one monitor; it guards pendingTasks,
     * the remote-install callback and the ready check, and being reentrant lets runPendingTask
     * re-enter it from inside an install callback on the same thread.
     */
    private static final Object LOCK = new Object();

    private Context context;
    private String appId;
    private String appVersion;
    private String bundlePath;
    private String assetsDir;
    @Mait.InstallMode
    private int installMode;
    @Mait.Env
    private int env;
    @Mait.HostType
    private int hostType;
    private boolean debuggable;

    /**
     * Config that loads and module queries use; set by the first local install result, replaced by
     * a remote result only when no load is in flight, and refreshed from disk by getBundleConfig.
     */
    private volatile BundleConfig curConfig;
    /**
     * Read from the bundle directory at construction, not from assetsDir.
     */
    private volatile BundleConfig assetsConfig;
    private volatile BundleConfig spareConfig;
    /**
     * Holds State values 1 through 5 as install advances.
     */
    private volatile int installState;
    /**
     * STATE_LOADING once any load has started, reset to STATE_INIT when a load is queued; the
     * remote callback reads it to decide whether curConfig may be swapped.
     */
    private volatile int loadState;
    /**
     * Read from the crash strategy in each applyConfig call and cleared after a remote install;
     * while true, loads are queued instead of run against the locally installed config.
     */
    private boolean lastAppCrash;
    private ICrashDetectStrategy crashDetectStrategy;
    private InstallCallback installCallback;
    private IMandatoryUpgradeProcessor mandatoryUpgradeProcessor;
    /**
     * Cached AppInfo for curConfig, rebuilt by updateCurConfig and lazily by getAppInfo(null).
     */
    private volatile AppInfo curAppInfo;
    /**
     * Set once cleanupModuleDirs succeeds, so cleanup runs at most once per instance; a thrown
     * exception leaves it false and the next local install tries again.
     */
    private boolean configSaved;

    /**
     * Deferred install calls from enqueueInstall, guarded by LOCK and run oldest first.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Loads waiting for a usable config; added and drained under this object's monitor.
     */
    private List<LoadTask> loadTasks = new ArrayList<>();

    /**
     * applyConfig runs before bundlePath is derived so a configured env picks the directory;
     * defaults are env 1, host type 1, install mode 0. bundlePath is not recomputed by later
     * install calls even if they change env.
     */
    public AppInstance(@NonNull Context context, @NonNull String appId, @Nullable String assetsDir,
                       @Nullable String appVersion, @Nullable Mait.ExtConfig config) {
        this.installState = State.STATE_INIT;
        this.loadState = State.STATE_INIT;
        this.env = 1;
        this.hostType = 1;
        this.installMode = 0;
        this.context = context;
        this.appId = appId;
        applyConfig(appVersion, config);
        this.bundlePath = BundleUtil.getBundleDirForEnv(context, appId, env);
        this.assetsDir = AssetsUtil.trimLeadingSlash(assetsDir);
        this.assetsConfig = BundleUtil.loadBundleConfigFromDir(this.bundlePath);
    }

    /**
     * Fetches the config without touching any instance state; the result code is dropped and the
     * callback receives the config as given, possibly null.
     */
    public static void peekBundleConfig(@NonNull String appId, @NonNull String appVersion, @Mait.Env int env, @Mait.HostType int hostType, @Nullable Callback<BundleConfig> callback) {
        LogUtil.d(TAG, "peek, appId = " + appId + ", appVersion = " + appVersion + ", env = " + env + ", hostType = " + hostType);
        BundleConfigHelper.fetchBundleConfig(appId, appVersion, env, hostType, (code, config) -> {
            if (callback != null) {
                callback.onResult(config);
            }
        });
    }

    public static void previewApp(@NonNull Context context, @NonNull String appId, @NonNull String url, @Mait.HostType int hostType, boolean ignoreContent, @Nullable OnLoadListener listener) {
        LogUtil.d(TAG, "preview, appId = " + appId + ", url = " + url + ", ignoreContent = " + ignoreContent);
        // Throwaway instance with no assets dir or version; the host type and env 3 (preview, the
        // env the load below reads) are configured.
        AppInstance app = new AppInstance(context, appId, null, null,
                new Mait.ExtConfig.Builder().setHostType(hostType).setEnv(3).build());
        // Once the preview config arrives it loads url directly with env 3, bypassing the install
        // state machine and the load queue.
        RemoteInstaller.preview(app, (code, remoteConfig) -> {
            Loader.load(context, appId, url, remoteConfig, ignoreContent, 3, listener);
        });
    }

    /**
     * appVersion is overwritten even when null; with a null config the other fields keep their
     * current values. When a config is given its strategy replaces the old one, and if that is
     * null a DefaultCrashDetectStrategy is built, which requires the application context to be an
     * Application.
     */
    private void applyConfig(@Nullable String appVersion, @Nullable Mait.ExtConfig config) {
        this.appVersion = appVersion;
        if (config != null) {
            this.env = config.getEnv();
            this.installMode = config.getInstallMode();
            this.hostType = config.getHostType();
            this.debuggable = config.isSupportBreakPoint();
            this.installCallback = config.getInstallCallback();
            this.crashDetectStrategy = config.getStrategy();
            this.mandatoryUpgradeProcessor = config.getProcessor();
            EventTracker.registerTracker(appId, config.getTracker());
        }
        if (crashDetectStrategy == null) {
            crashDetectStrategy = new DefaultCrashDetectStrategy((Application) context.getApplicationContext());
        }
        // Evaluated on every call, including each install, so a flag cleared by an earlier remote
        // install can be set again here if the strategy reports a crash.
        lastAppCrash = crashDetectStrategy.isLastAppCrash();

        MaitTraceUtil.traceInit(appId, appVersion, env, hostType);
        TraceUtil.trackInit(appId, appVersion, lastAppCrash);
    }

    /**
     * Starts a local install and, unless installMode is 1, chains a remote install from its
     * callback. callback receives curConfig in local-only mode and the remote config, possibly
     * null, otherwise.
     */
    public void install(@Nullable String appVersion, @Nullable Mait.ExtConfig config, Callback<BundleConfig> callback) {
        LogUtil.d(TAG, "install, appId = " + this.appId + ", appVersion = " + appVersion + ", env = " + env + ", assetsDir = " + this.assetsDir + ", installMode = " + this.installMode);
        applyConfig(appVersion, config);
        installState = State.STATE_INSTALLING;
        LocalInstaller.start(this, (result, bundleConfig) -> {
            LogUtil.d(TAG, "LocalInstaller, result: " + result + ", " + bundleConfig);
            installState = State.STATE_LOCAL_INSTALLED;

            // Only the first local result is adopted; later installs keep the existing curConfig
            // at this stage.
            if (curConfig == null) {
                updateCurConfig(bundleConfig);
            }
            if (installCallback != null) {
                installCallback.onLocalInstalled(result, bundleConfig);
            }

            // After a crash in the previous run, queued loads stay queued until the remote step so
            // they do not run against the local config.
            if (!lastAppCrash && curConfig != null) {
                dispatchLoadTasks();
            }
            if(!configSaved) {
                try {
                    BundleUtil.cleanupModuleDirs(bundlePath, curConfig);
                    configSaved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Local-only mode ends here; the state stays STATE_LOCAL_INSTALLED, which
            // isReadyToLoad treats as ready for this mode.
            if (installMode == 1) {
                if (callback != null) {
                    callback.onResult(curConfig);
                }
                return;
            }
            installState = State.STATE_REMOTE_INSTALLING;
            RemoteInstaller.install(AppInstance.this, (remoteResult, remoteConfig) -> {
                LogUtil.d(TAG, "RemoteInstaller, result: " + remoteResult + ", " + remoteConfig);
                synchronized (LOCK) {
                    LogUtil.d(TAG, "RemoteInstaller, loadState: " + loadState);
                    // A page already started with curConfig, so the remote config is not swapped
                    // in under it; only a mandatory-upgrade flag is acted on, through the
                    // processor if one is set.
                    if (loadState == State.STATE_LOADING) {
                        if (remoteConfig != null && remoteConfig.isMandatoryUpgrade()) {
                            if (mandatoryUpgradeProcessor != null) {
                                mandatoryUpgradeProcessor.process(appId, env);
                            }
                        }
                    } else {
                        // Result code 0 with a non-null config is the only remote outcome that
                        // replaces curConfig; queued loads are dispatched either way with whatever
                        // config is current.
                        if (remoteResult == 0 && remoteConfig != null) {
                            updateCurConfig(remoteConfig);
                        }
                        dispatchLoadTasks();
                    }
                    if (installCallback != null) {
                        // Falls back to curConfig when the remote step yielded no config.
                        installCallback.onRemoteInstalled(remoteResult, remoteConfig != null ? remoteConfig : curConfig);
                    }
                    // Setting STATE_REMOTE_INSTALLED before invoking callback matters for
                    // enqueueInstall: its runNextTask checks isReadyToLoad, which is false in
                    // STATE_REMOTE_INSTALLING.
                    installState = State.STATE_REMOTE_INSTALLED;
                    // After the remote step later loads may use curConfig directly even if the
                    // previous run crashed.
                    lastAppCrash = false;
                    if (callback != null) {
                        callback.onResult(remoteConfig);
                    }
                }
            });
        });
    }

    /**
     * Queues an install and tries to start it; if another install is mid-flight, isReadyToLoad
     * fails and the task waits until that install's callback calls runNextTask. Example: two calls
     * in a row, the first runs and moves state to STATE_INSTALLING, the second stays queued until
     * the first reaches its final state.
     */
    public synchronized void enqueueInstall(@Nullable String appVersion, @Nullable Mait.ExtConfig config) {
        synchronized (LOCK) {
            pendingTasks.add(() -> {
                install(appVersion, config, (bundleConfig) -> runNextTask(bundleConfig));
            });
        }
        runPendingTask();
    }

    private void runNextTask(BundleConfig config) {
        runPendingTask();
    }

    /**
     * The head task runs while LOCK is held; install sets STATE_INSTALLING synchronously, so a
     * concurrent caller then sees not-ready and leaves the rest queued.
     */
    private void runPendingTask() {
        synchronized (LOCK) {
            //检查当前状态
            if (!isReadyToLoad())
                return;
            //可以开始执行
            if (!pendingTasks.isEmpty()) {
                pendingTasks.remove(0).run();
            }
        }
    }

    /**
     * Keeps curAppInfo in step with curConfig; a null config leaves curAppInfo null.
     */
    private void updateCurConfig(BundleConfig bundleConfig) {
        this.curConfig = bundleConfig;
        this.curAppInfo = buildAppInfo(bundleConfig);
        LogUtil.d(TAG, "updateCurBundleConfig, curConfig: " + this.curConfig);
        MaitTraceUtil.traceCurrentConfig(appId, appVersion, this.curConfig, env, hostType);
    }

    /**
     * Runs every queued load against curConfig and empties the queue, marking loadState as loading
     * so a later remote result won't replace the config. With an empty queue loadState is left as
     * it was.
     */
    private synchronized void dispatchLoadTasks() {
        if (!loadTasks.isEmpty()) {
            loadState = State.STATE_LOADING;
            for (LoadTask loadTask : loadTasks) {
                LogUtil.d(TAG, "dispatchLoadTasks, " + loadTask.url);
                Loader.load(context, appId, loadTask.url, curConfig, loadTask.ignoreContent, env, loadTask.listener);
            }
            loadTasks.clear();
        }
    }

    @Override
    public String getBundlePath() {
        return bundlePath;
    }

    @Override
    public BundleConfig getCurConfig() {
        return curConfig;
    }

    @Override
    public BundleConfig getAssetsConfig() {
        return assetsConfig;
    }


    @Override
    public String getAssetsDir() {
        return assetsDir;
    }

    @Override
    @Mait.Env
    public int getEnv() {
        return env;
    }

    @Override
    public boolean isLastAppCrash() {
        return lastAppCrash;
    }

    @Override
    public boolean isDebuggable() {
        return debuggable;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    @Mait.HostType
    public int getHostType() {
        return hostType;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Waits for install, then rereads the config from the bundle directory rather than returning
     * curConfig, and adopts the disk copy as curConfig even if it is null.
     */
    public void getBundleConfig(@Nullable Callback<BundleConfig> callback) {
        if (callback == null) {
            return;
        }
        waitForInstall(ignored -> loadBundleConfigAsync(callback, ignored));
    }

    private void loadBundleConfigAsync(@Nullable Callback<BundleConfig> callback, Void ignored) {
        BundleConfig c = BundleUtil.loadBundleConfigFromDir(bundlePath);
        updateCurConfig(c);
        callback.onResult(c);
    }

    /**
     * An explicit config is queried at once; without one the query waits for install and uses
     * curConfig as it is then.
     */
    public void getModuleInstallState(@NonNull String moduleName, @Nullable BundleConfig config, @Nullable Callback<Integer> callback) {
        LogUtil.d(TAG, "getModuleInstallState, moduleName = " + moduleName + ", config = " + config);
        if (callback == null) {
            return;
        }
        if (config != null) {
            queryModuleInstallState(moduleName, config, callback);
        } else {
            waitForInstall(ignored -> dispatchModuleInstallState(moduleName, callback, ignored));
        }
    }

    private void dispatchModuleInstallState(@NonNull String moduleName, @Nullable Callback<Integer> callback, Void ignored) {
        queryModuleInstallState(moduleName, curConfig, callback);
    }

    public void getAppInfoAsync(@Nullable BundleConfig config, @Nullable Callback<AppInfo> callback) {
        LogUtil.d(TAG, "asyncAppInfo, appId = " + appId);
        if (callback == null) {
            return;
        }
        if (config != null) {
            callback.onResult(getAppInfo(config));
        } else {
            // config is null on this path, so dispatchAppInfo ends up returning the
            // curConfig-based cached info.
            waitForInstall(ignored -> dispatchAppInfo(callback, config, ignored));
        }
    }

    private void dispatchAppInfo(@Nullable Callback<AppInfo> callback, @Nullable BundleConfig config, Void ignored) {
        callback.onResult(getAppInfo(config));
    }

    /**
     * An explicit config yields a fresh, uncached AppInfo. With null, the cached curAppInfo is
     * returned, built from curConfig on first use; if curConfig is also null the result is null
     * and the cache stays empty.
     */
    public AppInfo getAppInfo(@Nullable BundleConfig config) {
        LogUtil.d(TAG, "getAppInfo, appId = " + appId + ", config = " + config);
        if (config != null) {
            return buildAppInfo(config);
        }
        BundleConfig c = curConfig;
        if (curAppInfo == null) {
            curAppInfo = buildAppInfo(c);
        }
        return curAppInfo;
    }

    public void getModuleInfoAsync(@NonNull String moduleName, @Nullable BundleConfig config, @Nullable Callback<ModuleInfo> callback) {
        LogUtil.d(TAG, "asyncModuleInfo, appId = " + appId + ", moduleName = " + moduleName);
        if (callback == null) {
            return;
        }
        if (config != null) {
            callback.onResult(getModuleInfo(moduleName, config));
        } else {
            waitForInstall(ignored -> dispatchModuleInfo(callback, moduleName, config, ignored));
        }
    }

    private void dispatchModuleInfo(@Nullable Callback<ModuleInfo> callback, @NonNull String moduleName, @Nullable BundleConfig config, Void ignored) {
        callback.onResult(getModuleInfo(moduleName, config));
    }

    /**
     * Returns the first module whose non-empty name equals moduleName, or null when there is no
     * app info, no module list or no match.
     */
    public ModuleInfo getModuleInfo(@NonNull String moduleName, @Nullable BundleConfig config) {
        LogUtil.d(TAG, "getModuleInfo, appId = " + appId + ", moduleName = " + moduleName);
        AppInfo appInfo = getAppInfo(config);
        if (appInfo != null) {
            List<ModuleInfo> moduleInfos = appInfo.moduleInfos;
            if (moduleInfos != null) {
                for (ModuleInfo moduleInfo : moduleInfos) {
                    if (!TextUtils.isEmpty(moduleInfo.moduleName) && moduleInfo.moduleName.equals(moduleName)) {
                        return moduleInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * moduleInfos is assigned only when the config lists at least one module; each ModuleInfo is
     * built against bundlePath.
     */
    private AppInfo buildAppInfo(BundleConfig c) {
        if (c == null) {
            return null;
        }
        AppInfo appInfo = new AppInfo(appId, bundlePath, c.version);
        List<BundleConfig.Module> modules = c.modules;
        if (modules != null && !modules.isEmpty()) {
            appInfo.moduleInfos = new ArrayList<>();
            for (BundleConfig.Module m : c.modules) {
                ModuleInfo moduleInfo = new ModuleInfo(bundlePath, m);
                appInfo.moduleInfos.add(moduleInfo);
            }
        }

        return appInfo;
    }

    /**
     * STATE_INIT counts as ready, so loads before any install run at once. Mode 1 is ready after
     * the local step, other modes only after the remote step; for example mode 0 in
     * STATE_LOCAL_INSTALLED is not ready.
     */
    private boolean isReadyToLoad() {
        synchronized (LOCK) {
            if (installMode == 1)
                return installState == State.STATE_LOCAL_INSTALLED || installState == State.STATE_INIT;
            else
                return installState == State.STATE_REMOTE_INSTALLED || installState == State.STATE_INIT;
        }

    }

    /**
     * Wraps listener to trace the outcome and the milliseconds elapsed since this call; on success
     * the module is resolved from curConfig by url at completion time.
     */
    public void load(@NonNull String url, boolean ignoreContent, @Nullable OnLoadListener listener) {
        LogUtil.d(TAG, "load, appId = " + this.appId + ", url = " + url + ", ignoreContent = " + ignoreContent);
        final long startTime = System.currentTimeMillis();
        loadWithListener(url, ignoreContent, new OnLoadListener() {
            @Override
            public void onLoadSucceeded(BundleResult result) {
                if (listener != null) {
                    listener.onLoadSucceeded(result);
                }
                BundleConfig.Module module = BundleUtil.findModuleByUri(curConfig, url);
                MaitTraceUtil.traceLoad(appId, appVersion, curConfig, url, module, env, hostType);
                TraceUtil.trackLoad(appId, url, lastAppCrash, true, System.currentTimeMillis() - startTime);
            }

            @Override
            public void onLoadFinished(boolean load) {
                if (listener != null) {
                    listener.onLoadFinished(load);
                }
            }

            @Override
            public void onLoadFailed(Exception ex) {
                LogUtil.error(TAG, "load, onLoadFailed, e: " + ex);
                if (listener != null) {
                    listener.onLoadFailed(ex);
                }
                MaitTraceUtil.traceLoad(appId, appVersion, curConfig, url, null, env, hostType);
                TraceUtil.trackLoad(appId, url, lastAppCrash, false, System.currentTimeMillis() - startTime);
            }
        });
    }

    private void loadWithListener(@NonNull String url, boolean ignoreContent, @Nullable OnLoadListener listener) {
        synchronized (LOCK) {
            LogUtil.d(TAG, "load, installState = " + installState + ", isLastAppCrash = " + lastAppCrash + ", installMode = " + installMode);
            // Besides the ready state, a load may go ahead mid-install when a config exists, the
            // install mode is not 2 and the last run did not crash. Example: mode 0 after the
            // local step with no crash loads at once against the local config; mode 2 in the same
            // state is queued.
            if (isReadyToLoad() || (curConfig != null && installMode != 2 && !lastAppCrash)) {
                doLoad(url, ignoreContent, listener);
            } else {
                addLoadTask(url, ignoreContent, listener);
            }
        }
    }

    /**
     * callback is dereferenced without checks; moduleInstall returns early on null, so it is
     * non-null here. Module downloads are cached under the app's lazy subdirectory, and a missing
     * config traces an empty version.
     */
    private void moduleInstallInternal(@NonNull String moduleName, @Nullable BundleConfig bundleConfig, @Nullable ModuleInstallCallback callback) {
        BundleConfig.Module module = BundleUtil.findModule(bundleConfig, moduleName);
        String cacheDir = BundleUtil.getBundleSubDir(context, appId, "lazy");
        ModuleInstallTask.TraceInfo traceInfo = new ModuleInstallTask.TraceInfo(appId, appVersion, bundleConfig != null ? bundleConfig.version : "", env);
        ModuleInstallManager.getInstance().installWithTrace(module, bundlePath, cacheDir, traceInfo, hostType, bundleConfig, new ModuleInstallCallback() {
            @Override
            public void onProgress(float progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onSuccess(ModuleInfo moduleInfo) {
                // Success is traced with code 0; failure traces the reason with no module.
                MaitTraceUtil.traceModuleInstall(appId, appVersion, bundleConfig, module, 0, env, hostType);
                callback.onSuccess(moduleInfo);
            }

            @Override
            public void onFailed(@ModuleInstallTask.ErrorCode int reason) {
                MaitTraceUtil.traceModuleInstall(appId, appVersion, bundleConfig, null, reason, env, hostType);
                callback.onFailed(reason);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }
        });
    }

    private void queryModuleInstallState(@NonNull String moduleName, @Nullable BundleConfig config, @Nullable Callback<Integer> callback) {
        BundleConfig.Module module = BundleUtil.findModule(config, moduleName);
        ModuleInstallManager.getInstance().getInstallState(module, bundlePath, callback);
    }

    /**
     * Without a config, the call waits for the app install and then uses curConfig.
     */
    public void moduleInstall(@NonNull String moduleName, @Nullable BundleConfig config, @Nullable ModuleInstallCallback callback) {
        LogUtil.d(TAG, "moduleInstall, moduleName = " + moduleName + ", config = " + config);
        if (callback == null) {
            return;
        }
        if (config != null) {
            moduleInstallInternal(moduleName, config, callback);
        } else {
            waitForInstall(ignored -> dispatchModuleInstall(moduleName, callback, ignored));
        }
    }

    private void dispatchModuleInstall(@NonNull String moduleName, @Nullable ModuleInstallCallback callback, Void ignored) {
        moduleInstallInternal(moduleName, curConfig, callback);
    }

    /**
     * Unlike the other module calls this does not wait for install: a null config falls back to
     * whatever curConfig holds now.
     */
    public void cancelModuleInstall(@NonNull String moduleName, @Nullable BundleConfig config) {
        LogUtil.d(TAG, "moduleCancelInstall, moduleName = " + moduleName + ", config = " + config);
        if (config == null) {
            config = curConfig;
        }
        BundleConfig.Module module = BundleUtil.findModule(config, moduleName);
        ModuleInstallManager.getInstance().cancelInstall(module);
        MaitTraceUtil.traceModuleCancelInstall(appId, appVersion, config, module, env, hostType);
    }

    /**
     * Reuses the load path: an empty-url load either runs now or is queued until install releases
     * it, and callback fires only from onLoadFailed, with null. onLoadSucceeded and onLoadFinished
     * are ignored, so continuing depends on the loader reporting failure for this load.
     */
    private void waitForInstall(Callback<Void> callback) {
        LogUtil.d(TAG, "** waitingInstall start");
        loadWithListener("", true, new OnLoadListener() {
            @Override
            public void onLoadSucceeded(BundleResult result) {
                //ignore
            }

            @Override
            public void onLoadFinished(boolean installed) {
                //ignore
            }

            @Override
            public void onLoadFailed(Exception e) {
                LogUtil.d(TAG, "** waitingInstall finished");
                callback.onResult(null);
            }
        });
    }

    /**
     * A load deferred by addLoadTask and replayed by dispatchLoadTasks.
     */
    public static class LoadTask {
        private String url;
        private boolean ignoreContent;
        private OnLoadListener listener;

        public LoadTask(String url, boolean ignoreContent, OnLoadListener listener) {
            this.url = url;
            this.ignoreContent = ignoreContent;
            this.listener = listener;
        }
    }

    /**
     * onLoadFinished(true) tells the listener the load was deferred, whereas doLoad reports false
     * for a load started at once. loadState goes back to INIT so a remote result arriving later
     * can still adopt its config.
     */
    private synchronized void addLoadTask(String url, boolean ignoreContent, OnLoadListener listener) {
        LogUtil.d(TAG, "addLoadTask " + url);
        loadState = State.STATE_INIT;
        if (listener != null) {
            listener.onLoadFinished(true);
        }
        loadTasks.add(new LoadTask(url, ignoreContent, listener));
    }

    /**
     * Sets loadState to loading before calling Loader, so a remote install that finishes
     * afterwards keeps the current config.
     */
    private void doLoad(String url, boolean ignoreContent, OnLoadListener listener) {
        LogUtil.d(TAG, "doLoad, " + url);
        loadState = State.STATE_LOADING;
        if (listener != null) {
            listener.onLoadFinished(false);
        }
        Loader.load(context, appId, url, curConfig, ignoreContent, env, listener);
    }

    /**
     * Constant holder; installState uses values 1 to 5 and loadState uses only 1 and 6.
     */
    public @interface State {
        int STATE_INIT = 1;
        int STATE_INSTALLING = 2;
        int STATE_LOCAL_INSTALLED = 3;
        int STATE_REMOTE_INSTALLING = 4;
        int STATE_REMOTE_INSTALLED = 5;
        int STATE_LOADING = 6;
    }
}
