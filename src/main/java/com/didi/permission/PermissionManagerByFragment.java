/*
 * Sends permission requests through a single headless OnPermissionFragment, attached to the
 * activity under a fixed tag, created on first use and reused afterwards. A request reaches the
 * fragment only on API 23 or later and only when some permission is still missing. Otherwise
 * onPermissionGranted fires at once on the calling thread, and results of forwarded requests
 * return through the fragment.
 */
package com.didi.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionManagerByFragment {

    private static String TAG = PermissionManagerByFragment.class.getSimpleName();

    /**
     * An empty array counts as all granted.
     */
    private static boolean hasAllPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static OnPermissionFragment findFragment(Activity activity) {
        return (OnPermissionFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    private static OnPermissionFragment getOrCreateFragment(Activity activity) {
        OnPermissionFragment permissionFragment = findFragment(activity);
        boolean isNewInstance = permissionFragment == null;
        if (isNewInstance) {
            permissionFragment = new OnPermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction()
                    .add(permissionFragment, TAG)
                    .commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before requestPermissions is
            // called on it, and a quick second call finds it by tag instead of adding a duplicate.
            fragmentManager.executePendingTransactions();
        }
        return permissionFragment;
    }

    public static void requestPermission(Activity activity, int requestCode, OnPermissionCallback onPermissionCallback) {
        // Takes the list for this code from a shared table; a non-null activity requires a
        // non-null list, since hasAllPermissions iterates it.
        String[] permissions = PermissionSparseArray.getInstance().get(requestCode);
        requestPermissions(activity, requestCode, permissions, onPermissionCallback);
    }

    /**
     * 获取权限
     *
     * @param activity           上下文
     * @param permissions        请求权限数组
     * @param onPermissionCallback 权限请求回调
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionCallback onPermissionCallback) {
        // A null activity returns without calling either callback method.
        if (activity == null) {
            return;
        }
        //判断权限是否已被授予
        if (!hasAllPermissions(activity, permissions)
                //只需要使用Fragment在Android6.0以上使用，低于6.0直接回调方法
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            OnPermissionFragment fragment = getOrCreateFragment(activity);
            fragment.requestPermissionsWithCallback(requestCode, permissions, onPermissionCallback);

        } else {
            onPermissionCallback.onPermissionGranted(requestCode);
        }
    }

}
