package com.didi.commoninterfacelib.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

public class IntentUtil {

    /**
     * The intent for an action, or null when no activity on the device handles it.
     */
    public static Intent getIntent(Context context, String action) {
        if (context == null || TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    /**
     * Tells the user the permission was denied and offers the app settings. The texts come from
     * {@link IntentPermissionManager}; cancel runs cancelListener (with a null view).
     */
    public static AlertDialog showPermissionSettingDialog(final Activity activity, String permission, final View.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        IntentPermissionManager texts = IntentPermissionManager.getInstance();
        String title = texts.getPermissionTitle();
        String button = texts.getPermissionButton();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(texts.getPermissionMessage(permission))
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(null);
                        }
                    }
                })
                .setPositiveButton(TextUtils.isEmpty(button) ? activity.getString(android.R.string.ok) : button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                .create();
        dialog.show();
        return dialog;
    }
}
