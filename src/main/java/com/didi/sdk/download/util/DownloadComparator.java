package com.didi.sdk.download.util;

/**
 * Tells whether a file already downloaded (given by its path) is still the wanted one.
 */
public interface DownloadComparator {
    boolean isValid(String fileDir);
}
