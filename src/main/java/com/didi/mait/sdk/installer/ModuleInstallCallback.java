/*
 * Listener that a module install task calls on start, progress, success with module info, or
 * failure code.
 */
package com.didi.mait.sdk.installer;

import com.didi.mait.sdk.bean.ModuleInfo;

public interface ModuleInstallCallback {
    void onSuccess(ModuleInfo moduleInfo);
    void onProgress(float progress);
    void onFailed(@ModuleInstallTask.ErrorCode int code);
    void onStart();
}
