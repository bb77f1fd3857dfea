/*
 * Measures and clears four app storage directories as located by FilesUtil: external files,
 * external cache, internal cache and internal files. getDiskCacheSize sums FileUtils.getLength
 * over them and formats the total with byte2FitMemorySize. cleanDiskCache deletes the same four
 * directories in the same order.
 */
package com.didi.hummerx.comp;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummerx.utils.blankj.FileUtils;
import com.didi.ph.foundation.impl.utils.FilesUtil;

import java.util.Locale;

@Component("Cache")
public class HMXCache {

    /**
     * Scales by powers of 1024 with two decimals in the default locale, so 1536 gives "1.50KB" and
     * 3145728 gives "3.00MB". GB is the largest unit, so 2^40 bytes reads "1024.00GB".
     */
    private static String byte2FitMemorySize(final long byteNum) {
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum < 1024) {
            return String.format(Locale.getDefault(), "%.2fB", (double) byteNum);
        } else if (byteNum < 1048576) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) byteNum / 1024);
        } else if (byteNum < 1073741824) {
            return String.format(Locale.getDefault(), "%.2fMB", (double) byteNum / 1048576);
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", (double) byteNum / 1073741824);
        }
    }

    /**
     * 清理磁盘缓存
     */
    @JsMethod("cleanDiskCache")
    public static void cleanDiskCache(Context context) {
        FilesUtil.deleteFile(FilesUtil.getExternalFilesDirectory(context, null));
        FilesUtil.deleteFile(FilesUtil.getExternalCacheDirectory(context, null));
        FilesUtil.deleteFile(FilesUtil.getInternalCacheDirectory(context, null));
        FilesUtil.deleteFile(FilesUtil.getInternalFilesDirectory(context, null));
    }

    /**
     * 获取磁盘缓存大小
     */
    @JsMethod("getDiskCacheSize")
    public static String getDiskCacheSize(Context context) {
        long size = 0;
        size += FileUtils.getLength(FilesUtil.getExternalFilesDirectory(context, null));
        size += FileUtils.getLength(FilesUtil.getExternalCacheDirectory(context, null));
        size += FileUtils.getLength(FilesUtil.getInternalCacheDirectory(context, null));
        size += FileUtils.getLength(FilesUtil.getInternalFilesDirectory(context, null));
        // A negative total yields an empty string, so byte2FitMemorySize's negative message never
        // reaches JS from here.
        if (size < 0) return "";
        return byte2FitMemorySize(size);
    }
}
