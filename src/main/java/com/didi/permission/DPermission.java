/*
 * Static entry point for runtime permission requests and for a prompt that leads the user to this
 * app's page in system settings. Request calls go straight to PermissionManagerByFragment. The
 * Fragment overloads use the fragment's host activity, so a fragment with no activity passes null
 * and the request ends without any callback. The single-code overloads take their permission list
 * from a table keyed by request code. In the dialog, the confirm button always opens the settings
 * page before notifying the caller.
 */
package com.didi.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * 支持Activity和Fragment
 */
public class DPermission {

    public static void requestPermission(Activity activity, int requestCode, OnPermissionCallback onPermissionCallback) {
        PermissionManagerByFragment.requestPermission(activity, requestCode, onPermissionCallback);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionCallback onPermissionCallback) {
        PermissionManagerByFragment.requestPermissions(activity, requestCode, permissions, onPermissionCallback);
    }

    public static void requestPermission(Fragment fragment, int requestCode, OnPermissionCallback onPermissionCallback) {
        requestPermission(fragment.getActivity(), requestCode, onPermissionCallback);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String[] permissions, OnPermissionCallback onPermissionCallback) {
        requestPermissions(fragment.getActivity(), requestCode, permissions, onPermissionCallback);
    }

    /**
     * 显示提示dialog，可跳转到应用设置页
     */
    public static void showSettingsDialog(final Context context, String title, String message) {
        // With a null callback, cancel only closes the dialog and confirm only opens settings; the
        // two button labels are fixed here.
        showTipDialog(context, title, message, "取消", "设置权限", null);
    }

    public static void showTipDialog(final Context context, String title, String message, String cancel, String confirm, final OnTipDialogCallback tipCallback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (tipCallback != null) {
                            tipCallback.onCancel();
                        }
                    }
                })
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings are launched first, then onConfirm runs; either button also
                        // dismisses the dialog, as AlertDialog buttons do by default.
                        openAppSettings(context);
                        if (tipCallback != null) {
                            tipCallback.onConfirm();
                        }
                    }
                })
                .create()
                .show();
    }

    public static void openAppSettings(Context context) {
        // The package URI built from this app's own name makes the settings screen open on this
        // app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
