package com.didi.sdk.keyreport.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.didi.sdk.keyreport.R;

/**
 * Tells the user which permissions a refused action needs.
 */
public class PermissionUtil {

    public static void onPermissionsDenied(Activity activity, String[] permissions, DialogInterface.OnClickListener listener) {
        showDeniedDialog(activity, permissions, listener);
    }

    public static void showDeniedDialog(Activity activity, String[] permissions, DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        if (permissions != null) {
            for (String p : permissions) {
                names.append('\n').append(p.substring(p.lastIndexOf('.') + 1));
            }
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.report_permission_denied) + names)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }
}
