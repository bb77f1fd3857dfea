package com.didi.flp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Copies every file of an asset folder into dir; a missing folder copies nothing. */
    public static void copyAssets(Context context, String assetDir, String dir) {
        File out = new File(dir);
        if (!out.exists() && !out.mkdirs()) {
            return;
        }
        try {
            String[] names = context.getAssets().list(assetDir);
            if (names == null) {
                return;
            }
            byte[] buf = new byte[8192];
            for (String name : names) {
                InputStream in = context.getAssets().open(assetDir + "/" + name);
                OutputStream os = null;
                try {
                    os = new FileOutputStream(new File(out, name));
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                    if (os != null) {
                        os.close();
                    }
                }
            }
        } catch (IOException e) {
            StringUtils.log("[FLP] --> copy assets " + assetDir + ": " + e.getMessage());
        }
    }
}
