package com.didi.commoninterfacelib.permission;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public interface PermissionContext {
    /**
     * Implementations must pass the result for requestCode to
     * PermissionUtil.handlePermissionResult. Otherwise the pending request is never answered.
     */
    void askPermissions(@NonNull String[] permissions, int requestCode);

    /**
     * 启动 Intent
     */
    void launchIntent( Intent intent );

    /**
     * 启动 Intent 并等待返回结果
     * @param intent 要启动的 Intent
     * @param requestCode 请求码
     */
    void launchIntentForResult( Intent intent, int requestCode );

    /**
     * 返回当前Activity
     */
    Context getHostContext();
}
