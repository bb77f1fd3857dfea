/*
 * Outcome callback; PermissionUtil passes the denied permissions, or null when all were already
 * granted.
 */
package com.didi.commoninterfacelib.permission;

import java.io.Serializable;

public interface PermissionCallback extends Serializable {

    public void onPermissionResult(boolean isPermissionGranted, String[] mPermissionsGranted);
}
