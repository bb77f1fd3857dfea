/*
 * Loads a native crash library at class load and points it at a dump directory, which other
 * methods then scan. getNativeDir resolves that directory once from the Context given to
 * setContext, so setContext must be called first. getNativeCrashTime reads the "native.crashed"
 * marker's modified time and deletes the marker, getLatestDump picks the newest dump, and
 * deleteNativeFiles clears the directory.
 */
package com.didi.sdk.reiff;

import android.content.Context;

import java.io.File;

/*
 * Gather all crash info to a small file
 */
public class NativeCrashGather {

    private static final String logTag = "NativeCrashGather";

    //flag of native init
    private static boolean nativeLoaded = false;
    /**
     * Cached on first use and kept even if setContext is later given another Context.
     */
    private static File nativeCrashDir;//crash file dir
    private static Context appContext;

    static {
        // Runs once when the class is first used; a failed load leaves nativeLoaded false, so
        // initNative does nothing.
        try {
            System.loadLibrary("omgcrashcapture");
            nativeLoaded = true;
        } catch (Throwable e) {
            nativeLoaded = false;
            String msg = "load omg crash lib fail:" + e.toString();
            e.printStackTrace();
        }
    }

    //delete files
    public static void deleteNativeFiles() {
        try {
            File nativeDir = getNativeDir();
            if (nativeDir == null || !nativeDir.exists()) {
                return;
            }

            // Deletes every entry in the directory, including dumps and the crash marker.
            for (File file : nativeDir.listFiles()) {
                String msg = "delNativeFiles: " + file.getName();
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get the newest file
    public static File getLatestDump() {
        File latestFile = null;
        try {
            File nativeDir = getNativeDir();
            if (nativeDir == null || !nativeDir.exists()) {
                return null;
            }

            for (File file : nativeDir.listFiles()) {
                // Matches any name ending in "dmp", with or without a dot before it.
                if (file.getName().endsWith("dmp")) {
                    if (latestFile == null) {
                        latestFile = file;
                    } else if (latestFile.lastModified() < file.lastModified()) {
                        latestFile = file;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latestFile;
    }

    private static File getNativeDir() {
        if (nativeCrashDir == null) {
            File ext = null;
            try {
                // May be null when external storage is unavailable, and then the internal cache
                // directory is used.
                ext = appContext.getExternalCacheDir();
                if (ext != null) {
                    ext = new File(ext, "alpha_nc");
                    if (!ext.exists()) {
                        ext.mkdir();
                    }
                }
            } catch (Throwable t) {
            }
            if (ext == null) {
                nativeCrashDir = appContext.getCacheDir();
            } else {
                nativeCrashDir = ext;
            }
        }
        return nativeCrashDir;
    }

    //get native crash time
    public static long getNativeCrashTime() {
        try {
            File nativeDir = getNativeDir();

            if (nativeDir == null || !nativeDir.exists()) {
                return 0L;
            }

            for (File file : nativeDir.listFiles()) {
                // The marker file's modified time is taken as the native crash time.
                if ("native.crashed".equals(file.getName())) {
                    long crashTime = file.lastModified();

                    //don't execute it twice time
                    if (!file.delete()) {
                        String msg = "delete native crash file flag failed:"
                                + file.getAbsolutePath();
                    }

                    return crashTime;
                }
            }

            return 0L;
        } catch (Exception e) {
            e.printStackTrace();
            // -1 marks a failure, distinct from 0 for no crash.
            return -1L;
        }
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void initNative() {
        if (nativeLoaded) {
            // Cleared before the native call, so init is tried at most once even if it throws.
            nativeLoaded = false;

            try {
                // Passes the absolute dump directory path to the native init.
                nativeCrashInit(getNativeDir().getAbsolutePath(), 1);
            } catch (Throwable t) {

            }
        }
    }

    public static void unInitNative() {
        try {
            nativeCrashUnInit("", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static native int nativeCrashInit(String dumpPath, int l);

    private static native int nativeCrashUnInit(String dumpPath, int l);

}
