package com.didi.mait.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the bundle SDK.
 */
public class FilesUtil {

    /** The app's files directory's subdirectory (made when missing). */
    public static File getFilesDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** The app's data root's subdirectory (made when missing). */
    public static File getRootDir(Context context, String name) {
        File root = context.getFilesDir().getParentFile();
        File dir = new File(root == null ? context.getFilesDir() : root, name);
        dir.mkdirs();
        return dir;
    }

    public static String getNameWithoutExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteFile(File f) {
        return delete(f);
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    /** Deletes the file or the directory with all it holds. */
    public static boolean delete(File f) {
        if (f == null || !f.exists()) {
            return false;
        }
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        return f.delete();
    }

    public static boolean copyFile(String from, String to) {
        try {
            File dest = new File(to);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(dest);
                try {
                    copyStream(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            LogUtil.errorWithThrowable("FilesUtil", "copy " + from, e);
            return false;
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(String path) {
        if (path == null) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copyStream(in, out);
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFileAsString(String path) {
        return readFile(path);
    }

    public static boolean writeFile(String path, String text) {
        try {
            File f = new File(path);
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(f);
            try {
                out.write(text == null ? new byte[0] : text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            LogUtil.errorWithThrowable("FilesUtil", "write " + path, e);
            return false;
        }
    }
}
