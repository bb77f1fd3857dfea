/*
 * AppCompatActivity that acts as a PermissionContext. askPermissions hands PermissionUtil's
 * request code to ActivityCompat.requestPermissions, and the launch methods start activities from
 * here. onRequestPermissionsResult relays results to PermissionUtil.handlePermissionResult so
 * stored callbacks fire. A subclass override of onRequestPermissionsResult has to call super, or
 * pending requests never complete.
 */
package com.didi.commoninterfacelib.permission;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class TheOneBaseAppCompatActivity extends AppCompatActivity implements PermissionContext {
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
        // Returns the activity itself, used for permission checks and denial toasts.
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
