/*
 * Tells whether every permission in an array is currently granted to the app, and treats devices
 * below Android 6.0 as granting everything.
 */
package com.didi.cardscan.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * CardScan权限检查
 */
public class PermissionCheckHelper {

    /**
     * 检查所有权限是否授予
     */
    public static boolean checkPermissions(@NonNull Context context, @NonNull String[] permissionArray) {
        // Null arguments give false, even though they are annotated NonNull.
        if (context == null || permissionArray == null) {
            return false;
        }
        // 6.0以下不获取权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so no runtime check is made.
            return true;
        }
        return hasAllPermissions(context, permissionArray);
    }

    /**
     * 检查是否已授予全部权限
     */
    @TargetApi(23)
    private static boolean hasAllPermissions(@NonNull Context context, @NonNull String[] permissionArray) {
        boolean hasAllPermissions = true;
        // Every permission is checked, without stopping at the first denial; an empty array yields
        // true.
        for (String permission : permissionArray) {
            int ret = ContextCompat.checkSelfPermission(context, permission);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
            }
        }
        return hasAllPermissions;
    }
}
