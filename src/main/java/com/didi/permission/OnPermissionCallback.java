package com.didi.permission;

/**
 * For each request, exactly one of these runs once.
 */
public interface OnPermissionCallback {

    /**
     * @param requestCode 请求权限 code
     */
    void onPermissionGranted(int requestCode);

    /**
     * @param permission           拒绝权限名
     * @param requestCode          请求权限 code
     * @param permanentlyDenied    部分权限已勾选，不再显示 此权限
     */
    void onPermissionDenied(String permission, int requestCode, boolean permanentlyDenied);
}
