package com.didi.hawaii.utils;

import android.os.Environment;

public class StorageUtils {
    /** Root of the shared storage the SDK writes its files under. */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
