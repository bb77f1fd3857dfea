package com.didi.cardscan.permission;

/**
 * Gets the result of a permission request made through CardScanPermissionHelper.
 */
public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
