/*
 * Receives which button of DPermission's tip dialog was pressed.
 */
package com.didi.permission;

public interface OnTipDialogCallback {
    void onConfirm();

    void onCancel();
}
