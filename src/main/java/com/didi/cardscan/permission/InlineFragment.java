/*
 * Headless fragment that runs permission requests and startActivityForResult calls for its host,
 * sending each result to the listener stored under that request code. Each SparseArray holds one
 * listener per code, and a second request with a pending code is dropped. When a result arrives,
 * the listener is removed before it is called. The fragment is retained across configuration
 * changes, so pending listeners survive recreation.
 */
package com.didi.cardscan.permission;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 静默申请权限逻辑实现的Fragment
 */
public class InlineFragment extends Fragment {

    private SparseArray<PermissionResultListener> permissionResultListeners;
    private SparseArray<ActivityResultListener> activityResultListeners;

    public InlineFragment() {
        activityResultListeners = new SparseArray<>();
        permissionResultListeners = new SparseArray<>();
    }

    public static InlineFragment newInstance() {
        return new InlineFragment();
    }

    public void requestPermissionWithListener(String[] permissionArray, int requestCode,
                                              PermissionResultListener permissionResultListener) {
        // While a request with this code is pending, the new request and its listener are
        // discarded, and that listener is never called.
        if (permissionResultListeners.get(requestCode) != null) {
            String msg = "There is already a permission request for requestCode " + requestCode;
            return;
        }
        // Stored before the request is made, so the result callback can find it.
        permissionResultListeners.put(requestCode, permissionResultListener);
        requestPermissions(permissionArray, requestCode);
    }

    public void startActivityWithListener(Intent intent, int requestCode,
                                          ActivityResultListener activityResultListener) {
        if (activityResultListeners.get(requestCode) != null) {
            String msg = "There is already a activity request for requestCode " + requestCode;
            return;
        }
        activityResultListeners.put(requestCode, activityResultListener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultListener resultListener = activityResultListeners.get(requestCode);
        // Removed before the call so the listener may start a new request with the same code; a
        // result with no stored listener is ignored.
        activityResultListeners.remove(requestCode);
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps both listener arrays when the activity is recreated, so a
        // result that arrives afterwards still finds its listener.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultListener resultListener = permissionResultListeners.get(requestCode);
        permissionResultListeners.remove(requestCode);
        if (resultListener != null) {
            resultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
