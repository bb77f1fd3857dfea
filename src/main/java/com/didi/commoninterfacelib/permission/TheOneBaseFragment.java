/*
 * Fragment form of PermissionContext. askPermissions uses the fragment's own requestPermissions,
 * so the result comes back to this fragment, which relays it to
 * PermissionUtil.handlePermissionResult. Intent launches start from the fragment.
 */
package com.didi.commoninterfacelib.permission;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class TheOneBaseFragment extends Fragment implements PermissionContext {
    @Override
    public void askPermissions(@NonNull String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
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
        // getActivity is null while the fragment is detached, and PermissionUtil passes this value
        // straight into permission checks and toasts.
        return getActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
