/*
 * Process-wide singleton that keeps at most one ModuleInstallTask per module id in a concurrent
 * map. Install calls join an unfinished task for the same id by adding their callback, or else
 * start a new task and store it. State queries prefer a running task and otherwise check the
 * module's files on disk. Cancelling removes the entry before cancelling the task.
 */
package com.didi.mait.sdk.installer;

import android.text.TextUtils;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.common.Callback;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleInstallManager {
    public static final String TAG = "ModuleInstallManager";
    private Map<Long, ModuleInstallTask> installTasks;
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private volatile static ModuleInstallManager instance;

    private ModuleInstallManager() {
        installTasks = new ConcurrentHashMap<>();
    }

    public static ModuleInstallManager getInstance() {
        if (instance == null) {
            synchronized (ModuleInstallManager.class) {
                if (instance == null) {
                    instance = new ModuleInstallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 取消任务
     */
    public void cancelInstall(BundleConfig.Module module) {
        if (module == null) return;
        // Removing first means a later install for this id finds no task and starts a fresh one.
        ModuleInstallTask task = installTasks.remove(Long.valueOf(module.id));
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 获取任务安装状态
     */
    public void getInstallState(BundleConfig.Module module, String bundleDir, Callback<Integer> callback) {
        if (callback == null) {
            return;
        }
        // Missing inputs report IDLE instead of failing.
        if (module == null || TextUtils.isEmpty(bundleDir)) {
            LogUtil.d(TAG, "getInstallState, InstallState.IDLE 0");
            callback.onResult(InstallState.IDLE);
            return;
        }
        ModuleInstallTask task = installTasks.get(module.id);
        // Only a task in DOING reports DOING. An IDLE or DONE task falls through to the disk
        // check, so DONE needs the module version to be ready in bundleDir.
        if (task != null && task.getState() == InstallState.DOING) {
            LogUtil.d(TAG, "getInstallState, InstallState.DOING");
            callback.onResult(InstallState.DOING);
        } else {
            if (BundleUtil.isModuleVersionReady(bundleDir, module.moduleName, module.version)) {
                LogUtil.d(TAG, "getInstallState, InstallState.DONE");
                callback.onResult(InstallState.DONE);
            } else {
                LogUtil.d(TAG, "getInstallState, InstallState.IDLE");
                callback.onResult(InstallState.IDLE);
            }

        }
    }

    /**
     * 开启任务
     */
    public void install(BundleConfig.Module module, String moduleUrl, String moduleUrlBaseDir,
                        @Mait.HostType int hostType, BundleConfig bundleConfig, ModuleInstallCallback callback) {
        // Plain install without trace information.
        installWithTrace(module, moduleUrl, moduleUrlBaseDir, null, hostType, bundleConfig, callback);
    }

    public synchronized void installWithTrace(BundleConfig.Module module, String moduleUrl, String moduleUrlBaseDir,
                                 ModuleInstallTask.TraceInfo traceInfo, @Mait.HostType int hostType,
                                 BundleConfig bundleConfig, ModuleInstallCallback callback) {
        // Bad arguments report code -140 to the callback, if there is one, and start nothing.
        if (module == null || TextUtils.isEmpty(moduleUrl) || TextUtils.isEmpty(moduleUrlBaseDir) || bundleConfig == null) {
            if (callback != null) {
                callback.onFailed(-140);
            }
            return;
        }
        ModuleInstallTask running = installTasks.get(module.id);
        // A task still IDLE also counts as unfinished, so the caller's callback is added to it.
        if (running != null && running.getState() != InstallState.DONE) {
            running.addCallback(callback);
            return;
        }
        // The method is synchronized, so two concurrent calls for one id cannot both create a
        // task.
        ModuleInstallTask task = new ModuleInstallTask(module, moduleUrl, moduleUrlBaseDir, traceInfo, hostType, bundleConfig);
        task.addCallback(callback).start();
        // A second install for the same id while a task is unfinished (its URL request or its
        // download) joins that task; otherwise the new task replaces the map entry.
        installTasks.put(task.getModuleId(), task);
    }
}
