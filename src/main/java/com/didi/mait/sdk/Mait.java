/*
 * Static entry point that keeps one AppInstance per appId and forwards bundle, app and module
 * calls to it. install must run first for an appId: it stores the application context, sets the
 * debuggable flag from the app's flags, creates and registers the instance once, and queues an
 * install. The other per-app methods look the instance up through getAppInstance; if none exists,
 * a debuggable app gets a RuntimeException, otherwise the call is logged and returns nothing or
 * null. configureHost and preloadModule skip that lookup and call AppInstance statics directly.
 * ExtConfig, made through its Builder, carries optional install settings.
 */
package com.didi.mait.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.mait.sdk.app.AppInstance;
import com.didi.mait.sdk.app.processor.IMandatoryUpgradeProcessor;
import com.didi.mait.sdk.app.strategy.ICrashDetectStrategy;
import com.didi.mait.sdk.bean.AppInfo;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.common.Callback;
import com.didi.mait.sdk.installer.InstallCallback;
import com.didi.mait.sdk.installer.ModuleInstallCallback;
import com.didi.mait.sdk.loader.OnLoadListener;
import com.didi.mait.sdk.track.EventTracker;
import com.didi.mait.sdk.utils.LogUtil;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Mait {

    /**
     * Keyed by appId; entries are only ever added in this class, never removed, and the concurrent
     * map allows lookups from any thread.
     */
    private static Map<String, AppInstance> appInstances;
    /**
     * Starts false, so before the first install even a debuggable app only logs a missing instance
     * instead of throwing.
     */
    private static boolean debuggable;
    /**
     * Null until the first install.
     */
    private static Context appContext;

    static {
        debuggable = false;
        appInstances = new ConcurrentHashMap<>();
    }

    /**
     *
     * @param appId     Bundle appId
     */
    public static void fetchBundleConfig(@NonNull String appId, final @Nullable Callback<BundleConfig> callback) {
        // When the appId was never installed the method returns without calling callback, so a
        // caller waiting on it gets no answer.
        AppInstance instance = getAppInstance(appId);
        if (instance == null) {
            return;
        }
        instance.getBundleConfig(callback);
    }

    public static void fetchAppInfo(final @NonNull String appId, final @Nullable BundleConfig config,
                                    final @Nullable Callback<AppInfo> callback) {
        AppInstance instance = getAppInstance(appId);
        if (instance == null) {
            return;
        }
        instance.getAppInfoAsync(config, callback);
    }

    public static void fetchAppInfo(@NonNull String appId, @Nullable Callback<AppInfo> callback) {
        // Same call with a null BundleConfig; the other short overloads in this class pass null
        // the same way.
        fetchAppInfo(appId, null, callback);
    }

    public static void fetchModuleInfo(final @NonNull String appId, final @NonNull String moduleName,
                                       final @Nullable BundleConfig config, final @Nullable Callback<ModuleInfo> callback) {
        AppInstance instance = getAppInstance(appId);
        if (instance == null) {
            return;
        }
        instance.getModuleInfoAsync(moduleName, config, callback);
    }

    public static void fetchModuleInfo(@NonNull String appId, @NonNull String moduleName,
                                       @Nullable Callback<ModuleInfo> callback) {
        fetchModuleInfo(appId, moduleName, null, callback);
    }

    /**
     * Only reports, never creates an instance. In a debuggable app the RuntimeException leaves
     * through whichever public method asked; otherwise one log line is written and the caller goes
     * on to find null.
     */
    private static void checkInitialized(@NonNull String appId) {
        AppInstance instance = appInstances.get(appId);
        if (instance == null) {
            if (debuggable) {
                throw new RuntimeException("Please call Mait.install() first!   appId = " + appId);
            } else {
                LogUtil.log("Mait", "Please call Mait.install() first!   appId = " + appId);
            }
        }
    }

    public static AppInfo getAppInfo(@NonNull String appId) {
        return getAppInfo(appId, null);
    }

    /**
     *
     * @param appId     Bundle appId
     * @return          appInfo
     */
    public static AppInfo getAppInfo(@NonNull String appId, @Nullable BundleConfig config) {
        // Synchronous counterpart of fetchAppInfo; yields null when the appId has no instance in a
        // non-debuggable app.
        AppInstance instance = getAppInstance(appId);
        if (instance == null) {
            return null;
        }
        return instance.getAppInfo(config);
    }

    /**
     * Checks first so a missing instance is reported, then reads the map again; that read can
     * still give null, and every caller here tests for it.
     */
    private static AppInstance getAppInstance(@NonNull String appId) {
        checkInitialized(appId);
        return appInstances.get(appId);
    }

    /**
     * The application context from the most recent install, or null before any.
     */
    public static Context getContext() {
        return appContext;
    }

    public static ModuleInfo getModuleInfo(final @NonNull String appId,
                                                   final @NonNull String moduleName) {
        return getModuleInfo(appId, moduleName, null);
    }

    public static ModuleInfo getModuleInfo(final @NonNull String appId, final @NonNull String moduleName,
                                                   final @Nullable BundleConfig config) {
        AppInstance instance = getAppInstance(appId);
        if (instance == null) {
            return null;
        }
        return instance.getModuleInfo(moduleName, config);
    }

    public static void getModuleState(@NonNull String appId, @NonNull String moduleName,
                                      @Nullable BundleConfig config, final @NonNull Callback<Integer> callback) {
        AppInstance instance = getAppInstance(appId);
        if (instance == null) {
            return;
        }
        // The state arrives only through callback as an Integer; with no instance the callback is
        // never called.
        instance.getModuleInstallState(moduleName, config, callback);
    }

    public static void getModuleState(@NonNull String appId, @NonNull String moduleName,
                                      final @NonNull Callback<Integer> callback) {
        getModuleState(appId, moduleName, null, callback);
    }

    /**
     * Install app, no extConfig
     */
    public static void install(@NonNull Context context, @NonNull String appId,
                               @Nullable String host, @Nullable String installPath) {
        install(context, appId, host, installPath, null);
    }

    /**
     * Install app, extConfig to custom
     */
    public static void install(@NonNull Context context, @NonNull String appId, @Nullable String host,
                               @Nullable String savePath, @Nullable ExtConfig config) {
        // The application context, not the passed one, is stored; each install overwrites it and
        // recomputes debuggable.
        appContext = context.getApplicationContext();
        checkDebuggable(appContext);
        // For an appId already registered, the existing instance is kept and this call's context
        // and savePath are not passed to it; only host and config reach it, through
        // enqueueInstall, which runs on every install call.
        AppInstance instance = appInstances.get(appId);
        if (instance == null) {
            instance = new AppInstance(context, appId, savePath, host, config);
            appInstances.put(appId, instance);
        }
        instance.enqueueInstall(host, config);
    }

    /**
     * Load bundle, default useOdex is false
     */
    public static void load(@NonNull String appId, @NonNull String moduleName, @Nullable OnLoadListener listener) {
        load(appId, moduleName, false, listener);
    }

    /**
     * Load bundle
     */
    public static void load(@NonNull String appId, @NonNull String moduleName,
                            boolean useOdex, @Nullable OnLoadListener listener) {
        AppInstance instance = getAppInstance(appId);
        if (instance == null) {
            return;
        }
        instance.load(moduleName, useOdex, listener);
    }

    /**
     * Uninstall module
     */
    public static void remove(@NonNull String appId, @NonNull String moduleName) {
        remove(appId, moduleName, null);
    }

    public static void remove(@NonNull String appId, @NonNull String moduleName, @Nullable BundleConfig config) {
        AppInstance instance = getAppInstance(appId);
        if (instance == null) {
            return;
        }
        // The module goes to cancelModuleInstall, while the AppInstance stays in appInstances, so
        // later calls for this appId still find it.
        instance.cancelModuleInstall(moduleName, config);
    }

    public static void installModule(final @NonNull String appId, final @NonNull String moduleName,
                                     final @Nullable BundleConfig config,
                                     final @Nullable ModuleInstallCallback callback) {
        AppInstance instance = getAppInstance(appId);
        if (instance == null) {
            return;
        }
        // Results go to the optional ModuleInstallCallback; nothing is called back when the appId
        // has no instance.
        instance.moduleInstall(moduleName, config, callback);
    }

    public static void installModule(@NonNull String appId, @NonNull String moduleName,
                                     final @Nullable ModuleInstallCallback callback) {
        installModule(appId, moduleName, null, callback);
    }

    /**
     * Annotation types used as markers on int parameters and fields; their constants list the
     * expected values, here 1 to 3.
     */
    public @interface Env {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
    }

    /**
     * Values run 0 to 2, unlike Env and HostType which start at 1, so 0 means FIRST here.
     */
    public @interface InstallMode {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    /**
     * Four host values, 1 to 4.
     */
    public @interface HostType {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
        int FOURTH = 4;
    }

    /**
     * Install options with no setters: an instance is made only by Builder.build and keeps the
     * values the builder held at that moment, so later builder changes do not reach it.
     */
    public static class ExtConfig implements Serializable {
        /**
         * 环境变量
         */
        private @Env
        int env;
        /**
         * 安装模式
         */
        private @InstallMode
        int installMode;

        /**
         * 网络域名
         */
        private @HostType
        int hostType;
        /**
         * 是否开启模块断点下载
         */
        private boolean isSupportBreakPoint;
        /**
         * These four stay null unless set on the Builder.
         */
        private InstallCallback installCallback;
        private ICrashDetectStrategy strategy;
        private IMandatoryUpgradeProcessor processor;
        private  EventTracker.Tracker tracker;


        public @Env
        int getEnv() {
            return env;
        }

        public @HostType
        int getHostType() {
            return hostType;
        }

        public ICrashDetectStrategy getStrategy() {
            return strategy;
        }


        public InstallCallback getInstallCallback() {
            return installCallback;
        }

        public @InstallMode
        int getInstallMode() {
            return installMode;
        }

        public IMandatoryUpgradeProcessor getProcessor() {
            return processor;
        }

        public EventTracker.Tracker getTracker() {
            return tracker;
        }

        public boolean isSupportBreakPoint() {
            return isSupportBreakPoint;
        }

        /**
         * Copies each builder field once, at build time, through the Builder's static accessors.
         */
        private ExtConfig(Builder builder) {
            this.env = Builder.getEnv(builder);
            this.installMode = Builder.getInstallMode(builder);
            this.hostType = Builder.getHostType(builder);
            this.isSupportBreakPoint = Builder.isSupportBreakPoint(builder);
            this.installCallback = Builder.getInstallCallback(builder);
            this.strategy = Builder.getStrategy(builder);
            this.processor = Builder.getProcessor(builder);
            this.tracker = Builder.getTracker(builder);
        }

        /**
         * Defaults are env 1, installMode 0, hostType 1, supportBreakPoint false and the four
         * object fields null. Setters return this for chaining and do not check ranges, so
         * setEnv(7) keeps 7.
         */
        public static class Builder {
            @Env
            private int env = Env.FIRST;

            @InstallMode
            private int installMode = InstallMode.FIRST;

            @HostType
            private int hostType = HostType.FIRST;
            private boolean supportBreakPoint;
            private InstallCallback installCallback;
            private ICrashDetectStrategy strategy;
            private IMandatoryUpgradeProcessor processor;
            private EventTracker.Tracker tracker;

            /**
             * Read by the ExtConfig constructor; each returns the given builder's current field
             * value.
             */
            public static int getEnv(Builder builder) {
                return builder.env;
            }

            public static int getInstallMode(Builder builder) {
                return builder.installMode;
            }

            public static int getHostType(Builder builder) {
                return builder.hostType;
            }

            public static boolean isSupportBreakPoint(Builder builder) {
                return builder.supportBreakPoint;
            }

            public static InstallCallback getInstallCallback(Builder builder) {
                return builder.installCallback;
            }

            public static ICrashDetectStrategy getStrategy(Builder builder) {
                return builder.strategy;
            }

            public static IMandatoryUpgradeProcessor getProcessor(Builder builder) {
                return builder.processor;
            }

            public static EventTracker.Tracker getTracker(Builder builder) {
                return builder.tracker;
            }

            /**
             * Every call makes a new ExtConfig, so one builder can yield several configs with
             * changes between builds.
             */
            public ExtConfig build() {
                return new ExtConfig(this);
            }

            public Builder setStrategy(ICrashDetectStrategy strategy) {
                this.strategy = strategy;
                return this;
            }

            public Builder setEnv(@Env int env) {
                this.env = env;
                return this;
            }


            public Builder setTracker(EventTracker.Tracker tracker) {
                this.tracker = tracker;
                return this;
            }

            public Builder setHostType(@HostType int hostType) {
                this.hostType = hostType;
                return this;
            }

            public Builder setInstallCallback(InstallCallback callback) {
                this.installCallback = callback;
                return this;
            }

            public Builder setInstallMode(@InstallMode int installMode) {
                this.installMode = installMode;
                return this;
            }

            public Builder setProcessor(IMandatoryUpgradeProcessor processor) {
                this.processor = processor;
                return this;
            }

            public Builder setSupportBreakPoint(boolean supportBreakPoint) {
                this.supportBreakPoint = supportBreakPoint;
                return this;
            }
        }
    }

    /**
     * debuggable is true only when FLAG_DEBUGGABLE is set: for flags 0x3, 0x3 & 0x2 = 2, which is
     * not 0, so true. If reading the flags throws, the exception is printed and debuggable keeps
     * its previous value.
     */
    private static void checkDebuggable(Context context) {
        try {
            debuggable = context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes straight to AppInstance.peekBundleConfig without the registry lookup, so no installed
     * instance is required here and no missing-instance report happens.
     */
    public static void configureHost(@NonNull String appId, @NonNull String moduleName,
                                     @Env int env,
                                     @HostType int hostType,
                                     @Nullable Callback<BundleConfig> callback) {
        AppInstance.peekBundleConfig(appId, moduleName, env, hostType, callback);
    }

    /**
     * Also bypasses the registry: context and isDebug go to AppInstance.previewApp, and appContext
     * and debuggable stay unchanged.
     */
    public static void preloadModule(@NonNull Context context,
                                     @NonNull String appId,
                                     @NonNull String moduleName,
                                     @HostType int hostType,
                                     boolean isDebug, @Nullable OnLoadListener listener) {
        AppInstance.previewApp(context, appId, moduleName, hostType, isDebug, listener);
    }
}
