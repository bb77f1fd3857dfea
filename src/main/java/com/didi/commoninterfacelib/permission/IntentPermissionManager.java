/*
 * Lazily created singleton that passes the three PermissionDialogInterface text queries on to a
 * delegate set through setDialogInterface. While no delegate is set, each query answers with an
 * empty string.
 */
package com.didi.commoninterfacelib.permission;

public final class IntentPermissionManager implements PermissionDialogInterface {
    private static IntentPermissionManager instance;
    /**
     * Null until setDialogInterface is called; setting null again brings back the empty-string
     * answers.
     */
    private PermissionDialogInterface dialogInterface;

    private IntentPermissionManager() {

    }

    public static IntentPermissionManager getInstance() {
        if (instance == null) {
            instance = new IntentPermissionManager();
        }

        return instance;
    }

    @Override
    public final String getPermissionMessage(String permissionName) {
        if(dialogInterface != null) {
            return dialogInterface.getPermissionMessage(permissionName);
        }

        return "";
    }

    @Override
    public String getPermissionTitle() {
        if(dialogInterface != null) {
            return dialogInterface.getPermissionTitle();
        }

        return "";
    }

    @Override
    public String getPermissionButton() {
        if(dialogInterface != null) {
            return dialogInterface.getPermissionButton();
        }

        return "";
    }

    /**
     * Replaces any earlier delegate; later queries go to the new one.
     */
    public void setDialogInterface( PermissionDialogInterface callback ) {
        this.dialogInterface = callback;
    }
}
