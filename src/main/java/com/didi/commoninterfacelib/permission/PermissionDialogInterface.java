package com.didi.commoninterfacelib.permission;

/**
 * The texts of the dialog that sends the user to the app settings for a denied permission.
 */
public interface PermissionDialogInterface {
    String getPermissionMessage(String permissionName);

    String getPermissionTitle();

    String getPermissionButton();
}
