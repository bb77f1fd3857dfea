/*
 * Downloads and unpacks one bundle module, reporting progress and the outcome to the registered
 * callbacks. start() first checks whether the module's version already exists under baseDir and,
 * if so, reports success at once. Otherwise it asks the server for the module's download URL,
 * using the config's channel or the host type's default channel. It then downloads the zip into
 * downloadDir and unzips it to baseDir/moduleName/version. The cancelled flag and the downloadTask
 * field are shared between cancel() and the asynchronous URL callback. Callbacks should be added
 * before start(), since the already-ready path notifies synchronously inside start().
 */
package com.didi.mait.sdk.installer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.common.MTConstant;
import com.didi.mait.sdk.http.DownloadCallback;
import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.installer.download.DownloadTask;
import com.didi.mait.sdk.track.MaitTraceUtil;
import com.didi.mait.sdk.utils.BundleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModuleInstallTask {
    private BundleConfig.Module module;
    private long moduleId;
    /**
     * Null when built through the second constructor, which is why every trace call below checks
     * it first.
     */
    private TraceInfo traceInfo;

    @Mait.HostType
    private int hostType;
    @NonNull
    private BundleConfig config;

    private String baseDir;
    private String downloadDir;

    /**
     * Starts at 1, becomes 2 when the download starts, and becomes 3 on both success and failure,
     * so a value of 3 alone does not tell which outcome happened.
     */
    @InstallState
    private int state = 1;
    private DownloadTask downloadTask;
    /**
     * Volatile because cancel() writes it and the URL request's callback reads it, and that
     * callback may run on a different thread.
     */
    private volatile boolean cancelled;
    /**
     * A copy-on-write list lets addCallback run while a notify loop is iterating, without a
     * ConcurrentModificationException. A loop already in progress does not see the callback added
     * during it.
     */
    private List<ModuleInstallCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Codes passed to onFailed; SUCCESS is never sent from this class.
     */
    public @interface ErrorCode {
        int SUCCESS = 0;
        int ERROR_PARAM = -140;
        int ERROR_CONFIG = -141;
        int ERROR_DOWNLOAD = -142;
        int ERROR_VERIFY = -143;
    }

    public static class TraceInfo {
        public String bundleId;
        public String appVer;
        public String target;
        @Mait.Env
        public int env;

        public TraceInfo(String bundleId, String appVer, String target, int env) {
            this.bundleId = bundleId;
            this.appVer = appVer;
            this.target = target;
            this.env = env;
        }
    }

    /**
     * module must not be null, because module.id is read before anything else.
     */
    public ModuleInstallTask(BundleConfig.Module module,
                             String baseDir,
                             String downloadDir,
                             TraceInfo traceInfo,
                             @Mait.HostType int hostType,
                             @NonNull BundleConfig config) {
        this.moduleId = module.id;
        this.module = module;
        this.baseDir = baseDir;
        this.downloadDir = downloadDir;
        this.traceInfo = traceInfo;
        this.hostType = hostType;
        this.config = config;
    }

    // The first argument is not used.
    public ModuleInstallTask(String unused,
                             BundleConfig.Module module,
                             String baseDir,
                             String downloadDir,
                             @Mait.HostType int hostType,
                             @NonNull BundleConfig config) {
        this(module, baseDir, downloadDir, null, hostType, config);
    }

    /**
     * Null callbacks are ignored. Duplicates are kept, so a callback added twice is notified
     * twice.
     */
    public ModuleInstallTask addCallback(ModuleInstallCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
        return this;
    }

    /**
     * downloadTask is set only after the URL request succeeds. Cancelling before that marks the
     * task so the pending request does not create or start a download.
     */
    public void cancel() {
        cancelled = true;
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    public long getModuleId() {
        return moduleId;
    }

    @InstallState
    public int getState() {
        return state;
    }

    public ModuleInstallTask start() {
        if (BundleUtil.isModuleVersionReady(baseDir, module.moduleName, module.version)) {
            notifySuccess(new ModuleInfo(baseDir, module));
            return this;
        }
        // requestModulesUrls takes a list of keys, so this single key is wrapped in one, and only
        // response.get(0) is used.
        List<String> moduleKeys = new ArrayList<>();
        moduleKeys.add(module.key);
        String channel = config.channel;
        if (TextUtils.isEmpty(channel)) {
            channel = MTConstant.getDefaultChannel(hostType);
        }
        BundleConfigHelper.requestModulesUrls(MTConstant.getMainUrl(hostType), MTConstant.getSubUrl(hostType),
                channel, moduleKeys, new HttpCallback<List<String>>() {
            @Override
            public void onSucceed(List<String> response) {
                // If cancel() ran before the URLs arrived, this returns without notifying anyone,
                // and state stays at 1.
                if (cancelled) {
                    return;
                }
                if (response != null && !response.isEmpty()) {
                    // For example, downloadDir "/d" and moduleName "m" give "/d/m.zip".
                    String zipFilePath = downloadDir + "/" + module.moduleName + ".zip";
                    downloadTask = new DownloadTask(module.id, module.md5, response.get(0), zipFilePath);
                    downloadTask.addCallback(new DownloadCallback() {
                        @Override
                        public void onStart() {
                            ModuleInstallTask.this.notifyStart();
                        }

                        @Override
                        public void onProgress(float progress) {
                            ModuleInstallTask.this.notifyProgress(progress);
                        }

                        @Override
                        public void onFailed(Exception e) {
                            if (traceInfo != null) {
                                MaitTraceUtil.traceModuleDownload(traceInfo.bundleId, traceInfo.appVer, traceInfo.target, module,
                                        false, traceInfo.env, hostType);
                            }
                            notifyFailed(ErrorCode.ERROR_DOWNLOAD);
                        }

                        @Override
                        public void onSucceed(File outputFile) {
                            // For example, baseDir "/b", moduleName "m" and version "1.2" give
                            // "/b/m/1.2".
                            String modulePath = baseDir + "/" + module.moduleName + "/" + module.version;
                            boolean result = Installer.unzipBundle(zipFilePath, modulePath);
                            if (result) {
                                if (traceInfo != null) {
                                    MaitTraceUtil.traceModuleDownload(traceInfo.bundleId, traceInfo.appVer, traceInfo.target, module,
                                            true, traceInfo.env, hostType);
                                }
                                notifySuccess(new ModuleInfo(baseDir, module));
                            } else {
                                if (traceInfo != null) {
                                    MaitTraceUtil.traceModuleDownload(traceInfo.bundleId, traceInfo.appVer, traceInfo.target, module,
                                            false, traceInfo.env, hostType);
                                }
                                // An unzip failure is reported as ERROR_VERIFY, which keeps it
                                // distinct from the network failure reported as ERROR_DOWNLOAD.
                                notifyFailed(ErrorCode.ERROR_VERIFY);
                            }
                        }
                    }).start();
                } else {
                    // A null or empty URL list is treated like a failed request and reported as
                    // ERROR_CONFIG.
                    if (traceInfo != null) {
                        MaitTraceUtil.traceModuleDownload(traceInfo.bundleId, traceInfo.appVer, traceInfo.target, module,
                                false, traceInfo.env, hostType);
                    }
                    notifyFailed(ErrorCode.ERROR_CONFIG);
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (traceInfo != null) {
                    MaitTraceUtil.traceModuleDownload(traceInfo.bundleId, traceInfo.appVer, traceInfo.target, module,
                            false, traceInfo.env, hostType);
                }
                notifyFailed(ErrorCode.ERROR_CONFIG);
            }
        });
        return this;
    }

    /**
     * Called from the download's onStart, so the ready-on-disk path in start() never passes
     * through state 2.
     */
    private void notifyStart() {
        state = 2;
        if (callbacks != null && !callbacks.isEmpty()) {
            for (ModuleInstallCallback cb : callbacks) {
                if (cb != null) {
                    cb.onStart();
                }
            }
        }
    }

    private void notifyProgress(float progress) {
        if (callbacks != null && !callbacks.isEmpty()) {
            for (ModuleInstallCallback cb : callbacks) {
                if (cb != null) {
                    cb.onProgress(progress);
                }
            }
        }
    }

    private void notifySuccess(ModuleInfo moduleInfo) {
        state = 3;
        if (callbacks != null && !callbacks.isEmpty()) {
            for (ModuleInstallCallback cb : callbacks) {
                if (cb != null) {
                    cb.onSuccess(moduleInfo);
                }
            }
        }
    }

    /**
     * Uses the same final state as notifySuccess. Callers tell the two apart only by which
     * callback method fires.
     */
    private void notifyFailed(@ErrorCode int errCode) {
        state = 3;
        for (ModuleInstallCallback cb : callbacks) {
            if (cb != null) {
                cb.onFailed(errCode);
            }
        }
    }
}
