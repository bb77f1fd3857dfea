/*
 * Copies files out of the app's bundled assets into a directory on disk and reads assets as text.
 * copyAssetDir lists the entries directly under an asset path and passes each one to
 * copyAssetFile, which streams the asset into a file named after the last part of its path.
 * readAssetAsString decodes an asset as UTF-8 line by line, and trimLeadingSlash normalises paths.
 */
package com.didi.mait.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AssetsUtil {

    /**
     * Returns null for an empty asset name, or when opening the asset throws, because destFile is
     * still unset at that point. Otherwise it returns the destination File.
     */
    public static File copyAssetFile(Context context, String assetFile, String destDir) {
        if (TextUtils.isEmpty(assetFile)) {
            return null;
        }
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        OutputStream os = null;
        File destFile = null;
        try {
            is = assetManager.open(assetFile);
            // Only the last path component is kept, so "web/js/app.js" copied to destDir becomes
            // destDir/app.js. Assets with the same file name in different folders therefore land
            // on the same target, and FileOutputStream overwrites it.
            destFile = new File(destDir, (new File(assetFile)).getName());
            os = new FileOutputStream(destFile);
            FilesUtil.copyStream(is, os);
        } catch (IOException e) {
            LogUtil.e("FileUtils", "Failed to copy asset file: " + assetFile, e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return destFile;
    }

    /**
     * Only the entries directly under assetPath are copied. The returned list keeps one slot per
     * entry in listing order, holding null wherever copyAssetFile returned null.
     */
    public static List<File> copyAssetDir(Context context, String assetPath, String destDir) {
        assetPath = assetPath == null ? "" : assetPath;
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            files = assetManager.list(assetPath);
        } catch (IOException e) {
            LogUtil.e("FileUtils", "Failed to get asset file list.", e);
        }
        List<File> destFiles = new ArrayList<File>();
        if (files != null) {
            int len = files.length;
            for (int i = 0; i < len; i++) {
                // At the asset root the entry name is used as is. Otherwise it is joined with "/",
                // so "img" plus "a.png" becomes "img/a.png".
                String entryPath = TextUtils.isEmpty(assetPath) ? files[i] : assetPath + "/" + files[i];
                destFiles.add(copyAssetFile(context, entryPath, destDir));
            }
        }
        return destFiles;
    }

    /**
     * Returns null when the asset cannot be opened.
     */
    public static String readAssetAsString(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(fileName);
            InputStreamReader isr = null;
            try {
                isr = new InputStreamReader(is, "UTF-8");
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
            BufferedReader br1 = new BufferedReader(isr);
            StringBuffer content = new StringBuffer();
            String line = null;
            try {
                // readLine strips line terminators and a "\n" is appended after every line. A file
                // "a\r\nb" therefore comes back as "a\nb\n", with a trailing newline even if the
                // source had none.
                while ((line = br1.readLine()) != null) {
                    content.append(line);
                    content.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    br1.close();
                } catch (IOException e) {
                }
            }
            String result = content.toString();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty input yields "". Only the first character is dropped, so "//x" becomes "/x".
     */
    public static String trimLeadingSlash(String path) {
        if (TextUtils.isEmpty(path)) {
            path = "";
        } else if (path.charAt(0) == '/') {
            path = path.substring(1);
        }
        return path;
    }
}
