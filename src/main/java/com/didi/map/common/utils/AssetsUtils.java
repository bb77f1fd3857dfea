package com.didi.map.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the map's bundled config files out of the app's assets into its config directory, and
 * writes and renames downloaded ones there.
 */
public class AssetsUtils {

    /** Copies asset assetName to dir/fileName, replacing what is there. */
    public static boolean copyAssetOverwrite(Context context, String dir, String fileName, String assetName) {
        if (context == null || dir == null) {
            return false;
        }
        File target = new File(dir, fileName);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies only when dir/fileName does not exist yet. */
    public static boolean copyAssetIfMissing(Context context, String dir, String fileName, String assetName) {
        if (dir != null && new File(dir, fileName).exists()) {
            return false;
        }
        return copyAssetOverwrite(context, dir, fileName, assetName);
    }

    /** Copies when dir/fileName is missing or empty (an interrupted earlier copy). */
    public static boolean copyAssetIfNeeded(Context context, String dir, String fileName, String assetName) {
        if (dir != null) {
            File f = new File(dir, fileName);
            if (f.exists() && f.length() > 0) {
                return false;
            }
        }
        return copyAssetOverwrite(context, dir, fileName, assetName);
    }

    public static void writeFile(String dir, String fileName, byte[] data) throws IOException {
        File target = new File(dir, fileName);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(data);
        }
    }

    /** Replaces dir/to with dir/from; false when from is missing or the move fails. */
    public static boolean renameFile(String dir, String from, String to) {
        File source = new File(dir, from);
        if (!source.exists()) {
            return false;
        }
        File target = new File(dir, to);
        if (target.exists() && !target.delete()) {
            return false;
        }
        return source.renameTo(target);
    }
}
