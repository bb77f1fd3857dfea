/*
 * Headless platform fragment that issues runtime permission requests and routes each result to the
 * callback stored under its request code. requestPermissionsWithCallback stores the callback and
 * then asks the system; onRequestPermissionsResult removes it, reduces the results to one verdict
 * and calls either the granted or the denied method. Retaining the instance keeps pending
 * callbacks through a configuration change.
 */
package com.didi.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

public class OnPermissionFragment extends Fragment {

    /**
     * 权限回调 （权限接口请求授权由一个Fragment一个对应code调用结果返回）
     */
    private SparseArray<OnPermissionCallback> callbacks = new SparseArray<>();

    private OnPermissionCallback removeCallback(int requestCode) {
        OnPermissionCallback callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        return callback;
    }

    private static String findPermissionNeedingRationale(Activity activity, String[] permissions) {
        if (activity == null) return null;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return permission;
            }
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestPermissionsWithCallback(int requestCode, String[] permissions, OnPermissionCallback onPermissionCallback) {
        // A second request under the same code, made before the first result arrives, replaces the
        // earlier callback, so only the latest one is answered.
        callbacks.put(requestCode, onPermissionCallback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        OnPermissionCallback onPermissionCallback = removeCallback(requestCode);
        // No callback under this code, because it was already answered or never stored, so the
        // result is ignored.
        if (onPermissionCallback == null) {
            return;
        }

        String deniedPermission = "";
        // An empty result array leaves granted false and is reported as a denial; otherwise the
        // loop stops at the first refusal, e.g. granted, denied, granted reports the second
        // permission.
        boolean granted = grantResults.length > 0;
        //判断此回调授权权限是否全部通过
        for (int i = 0; i < grantResults.length; i++) {
            granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                deniedPermission = permissions[i];
                break;
            }
        }

        if (granted) {
            onPermissionCallback.onPermissionGranted(requestCode);
        } else {
            String permanentlyDeniedPermission = findPermissionNeedingRationale(getActivity(), permissions);
            // The flag is true when none of the requested permissions, granted ones included,
            // would show a rationale, or when there is no activity.
            onPermissionCallback.onPermissionDenied(deniedPermission, requestCode, permanentlyDeniedPermission == null);
        }
    }
}
