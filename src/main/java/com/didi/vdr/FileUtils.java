package com.didi.vdr;

import android.content.Context;

import java.io.File;

/**
 * Where the dead-reckoning engine keeps its models and data: VDRSDK/ beside the app's external
 * files dir (internal files dir without one).
 */
public class FileUtils {
    private static String baseDir = "";

    public static void init(Context context) {
        File ext = context.getExternalFilesDir(null);
        File base = ext != null ? ext.getParentFile() : context.getFilesDir();
        baseDir = new File(base, "VDRSDK").getAbsolutePath() + File.separator;
    }

    public static String getModelDir() {
        return baseDir + "models" + File.separator;
    }

    public static String getModelsDir() {
        return getModelDir();
    }

    public static String getModelPath() {
        return getModelDir() + "elevated.model";
    }

    public static String getElevatedModelPath() {
        return getModelPath();
    }

    public static String getDataPath() {
        String path = baseDir + "data" + File.separator;
        new File(path).mkdirs();
        return path;
    }

    public static String getDataDir() {
        return getDataPath();
    }

    public static void copyAssets(Context context, String assetDir, String dir) {
        com.didi.flp.utils.FileUtils.copyAssets(context, assetDir, dir);
    }
}
