package com.didi.ph.foundation.impl.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FilesUtil {

    private static File child(File base, String name) {
        if (base == null) {
            return null;
        }
        if (name == null || name.isEmpty()) {
            return base;
        }
        File dir = new File(base, name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getInternalFilesDirectory(Context context, String name) {
        return child(context.getFilesDir(), name);
    }

    public static File getInternalCacheDirectory(Context context, String name) {
        return child(context.getCacheDir(), name);
    }

    public static File getExternalFilesDirectory(Context context, String name) {
        return child(context.getExternalFilesDir(null), name);
    }

    public static File getExternalCacheDirectory(Context context, String name) {
        return child(context.getExternalCacheDir(), name);
    }

    /**
     * Deletes a file, or a directory with all it holds.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteFile(c);
            }
        }
        return file.delete();
    }

    public static boolean writeFile(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
