/*
 * FragmentActivity that serves as a PermissionContext. Permission asks go to
 * ActivityCompat.requestPermissions with PermissionUtil's code, and intents start from this
 * activity. The system's permission result is passed to PermissionUtil.handlePermissionResult,
 * which completes the pending request. A subclass that overrides onRequestPermissionsResult must
 * call super to keep that forwarding.
 */
package com.didi.commoninterfacelib.permission;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * 实现 PermissionContext 的基础 Activity
 */
public class TheOneBaseActivity extends FragmentActivity implements PermissionContext {
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void askPermissions(@NonNull String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void launchIntentForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public Context getHostContext() {
        // The activity itself is the context used for permission checks and denial toasts.
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes not registered through PermissionUtil have no pending entry and are ignored there.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
