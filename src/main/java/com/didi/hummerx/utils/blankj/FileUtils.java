package com.didi.hummerx.utils.blankj;

import java.io.File;

public class FileUtils {

    /** The size in bytes of the file, or of everything in the directory; -1 when it does not exist. */
    public static long getLength(File file) {
        if (file == null || !file.exists()) {
            return -1;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                long l = getLength(c);
                if (l > 0) {
                    size += l;
                }
            }
        }
        return size;
    }
}
