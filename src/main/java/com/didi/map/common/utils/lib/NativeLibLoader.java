/*
 * Loads native libraries from the app's private "lib" directory and, when a library there is
 * missing or older than the installed APK, first copies every library in
 * MapLibaryLoader.libraryNames out of the APK. loadLibrary decides whether the file is fresh,
 * calls extractLibraries if not, then loads the file by absolute path. Extraction wipes the
 * directory, looks up each library under the APK's lib/<abi>/ folder, copies it and sets its
 * permissions through the reflective setters. The static extracting flag is shared by all calls.
 */
package com.didi.map.common.utils.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 原生库加载工具
 */
public class NativeLibLoader {
    /**
     * Once true, any later loadLibrary call that finds a missing or stale file returns false
     * without opening the APK.
     */
    private static boolean extracting;

    /**
     * With System.mapLibraryName turning "map" into "libmap.so" on Android, and CPU_ABI
     * "arm64-v8a", the lookup is "lib/arm64-v8a/libmap.so"; if absent the same name is tried under
     * CPU_ABI2, and null means neither folder holds it.
     */
    private static ZipEntry findLibraryEntry(ZipFile zipFile, String fileName) {
        ZipEntry entry = zipFile.getEntry("lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(fileName));
        if (entry != null) {
            return entry;
        }
        return zipFile.getEntry("lib/" + Build.CPU_ABI2 + "/" + System.mapLibraryName(fileName));
    }

    /**
     * Deletes each entry listed in the directory, then the directory itself; a plain or missing
     * file gives a null listing and is just deleted. Exceptions are swallowed so cleanup never
     * interrupts the caller.
     */
    private static void deleteRecursively(File fileOrDirectory) {
        try {
            File[] subFiles = fileOrDirectory.listFiles();
            if (subFiles != null) {
                for (File file : subFiles) {
                    file.getName();
                    file.delete();
                }
            }
            fileOrDirectory.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Reflective call to a File method taking one boolean; a null file, missing method or failed
     * invoke only prints a trace, leaving the file's permissions unchanged.
     */
    private static void invokeOneFlagSetter(File file, String methodName, boolean arg) {
        if (file == null) {
            return;
        }
        Method setter = null;
        try {
            setter = File.class.getMethod(methodName, boolean.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (setter == null) {
            return;
        }
        try {
            setter.invoke(file, arg);
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Same as invokeOneFlagSetter for two-boolean File methods; for setReadable(true, false) the
     * second flag clears the owner-only restriction, so the file is readable by every user.
     */
    private static void invokeTwoFlagSetter(File file, String methodName, boolean arg1, boolean arg2) {
        if (file == null) {
            return;
        }
        Method setter = null;
        try {
            setter = File.class.getMethod(methodName, new Class[]{Boolean.TYPE, Boolean.TYPE});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (setter == null) {
            return;
        }
        try {
            setter.invoke(file, new Object[]{Boolean.valueOf(arg1), Boolean.valueOf(arg2)});
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * A missing file, or one older than the installed package, triggers extraction of every name in
     * MapLibaryLoader.libraryNames, not only fileName.
     */
    public static boolean loadLibrary(Context context, String fileName) {
        File libFile = getLibraryFile(context, fileName);
        File apkFile = new File(context.getApplicationInfo().sourceDir);
        // An app update gives the APK a newer timestamp, so a library extracted before it fails
        // the check; the || short-circuits so extraction runs only when the check fails.
        if ((libFile.exists() && libFile.lastModified() >= apkFile.lastModified()) || extractLibraries(context)) {
            try {
                // A library that cannot be linked (wrong ABI, truncated copy) yields false instead
                // of propagating the error.
                System.load(libFile.getAbsolutePath());
                return true;
            } catch (UnsatisfiedLinkError e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Context.getDir creates the directory when absent, so this also recreates it after
     * extractLibraries has deleted it.
     */
    private static File getLibraryFile(Context context, String fileName) {
        String libName = System.mapLibraryName(fileName);
        File libDir = getLibDir(context);
        return new File(libDir, libName);
    }

    public static File getLibDir(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getDir("lib", 0);
    }

    // Extraction is attempted only once per process
    private static boolean extractLibraries(Context context) {
        if (extracting) {
            return false;
        }
        extracting = true;
        File libDir = getLibDir(context);
        // Clearing first ensures no library from an earlier APK survives beside the new copies.
        deleteRecursively(libDir);
        try {
            ApplicationInfo info = context.getApplicationInfo();
            ZipFile appApk = new ZipFile(new File(info.sourceDir), ZipFile.OPEN_READ);
            // Libraries are all-or-nothing: a single name absent from both ABI folders closes the
            // APK, removes whatever was already copied and returns false.
            for (String libName : MapLibaryLoader.libraryNames) {
                ZipEntry entry = findLibraryEntry(appApk, libName);
                if (entry == null) {
                    appApk.close();
                    deleteRecursively(libDir);
                    return false;
                }
                File modEntry = getLibraryFile(context, libName);
                try {
                    // The directory was just emptied, so an existing file here means a repeated
                    // name; it becomes an IOException and aborts extraction.
                    if (!modEntry.createNewFile()) {
                        throw new IOException();
                    }
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        inputStream = appApk.getInputStream(entry);
                        fileOutputStream = new FileOutputStream(modEntry);
                        // Copies in 16 KiB chunks until read returns -1 at end of entry.
                        byte[] buffer = new byte[16384];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } finally {
                        // Nested finally so the output stream is closed even if closing the input
                        // throws.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } finally {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        }
                    }
                    // The setters exist from API 9 and are reached by reflection; the file ends up
                    // readable and executable by all users and writable by its owner only.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        invokeTwoFlagSetter(modEntry, "setReadable", true, false);
                        invokeTwoFlagSetter(modEntry, "setExecutable", true, false);
                        invokeOneFlagSetter(modEntry, "setWritable", true);
                    }
                } catch (IOException e) {
                    // The APK is closed before rethrowing so the outer handler only needs to clear
                    // the directory.
                    appApk.close();
                    throw e;
                }
            }
            appApk.close();
            return true;
        } catch (IOException e2) {
            // Any I/O failure, including opening the APK, leaves the lib directory removed and
            // reports false.
            deleteRecursively(libDir);
            return false;
        }
    }

}
