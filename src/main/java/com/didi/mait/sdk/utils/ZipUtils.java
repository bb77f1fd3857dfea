package com.didi.mait.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /** Unpacks the zip into the directory; entries leaving the directory are refused. */
    public static boolean unzip(String zipPath, String destDir) {
        File dest = new File(destDir);
        if (!dest.isDirectory() && !dest.mkdirs()) {
            return false;
        }
        try {
            String root = dest.getCanonicalPath() + File.separator;
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
            try {
                ZipEntry e;
                byte[] buf = new byte[8192];
                while ((e = zin.getNextEntry()) != null) {
                    File out = new File(dest, e.getName());
                    if (!out.getCanonicalPath().startsWith(root)) {
                        return false;
                    }
                    if (e.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    try {
                        int n;
                        while ((n = zin.read(buf)) != -1) {
                            os.write(buf, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                }
            } finally {
                zin.close();
            }
            return true;
        } catch (IOException e) {
            LogUtil.errorWithThrowable("ZipUtils", "unzip " + zipPath, e);
            return false;
        }
    }

    public static void unzip(File zip, File destDir) throws IOException {
        if (!unzip(zip.getAbsolutePath(), destDir.getAbsolutePath())) {
            throw new IOException("cannot unzip " + zip);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
