package com.didi.permission;

import android.util.SparseArray;

/**
 * The permission groups by request code, for requests made with a code alone.
 */
public class PermissionSparseArray extends SparseArray<String[]> {
    private static final PermissionSparseArray INSTANCE = new PermissionSparseArray();

    private PermissionSparseArray() {
    }

    public static PermissionSparseArray getInstance() {
        return INSTANCE;
    }
}
