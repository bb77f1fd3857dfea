package com.didi.aoe.utils;

import android.content.Context;

import java.io.File;

/**
 * Directories of the model runtime.
 */
public class FileUtil {

    /** The directory of a model in the app's files (made when missing). */
    public static String getDirPath(Context context, String name) {
        File dir = new File(new File(context.getFilesDir(), "aoe"), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** A cache subdirectory (made when missing). */
    public static String getCacheDirPath(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
