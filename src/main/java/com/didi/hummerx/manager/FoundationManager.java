package com.didi.hummerx.manager;

import com.didi.ph.foundation.http.manager.KopHttpManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per Hummer namespace: the KOP client and the download directory its pages use.
 */
public class FoundationManager {
    private static final Map<String, KopHttpManager> KOP = new ConcurrentHashMap<>();
    private static final Map<String, String> DOWNLOAD_DIRS = new ConcurrentHashMap<>();

    public static void setKopHttpManager(String namespace, KopHttpManager manager) {
        if (namespace != null && manager != null) {
            KOP.put(namespace, manager);
        }
    }

    public static KopHttpManager getKopHttpManager(String namespace) {
        return namespace == null ? null : KOP.get(namespace);
    }

    public static void setDownloadDirPath(String namespace, String path) {
        if (namespace != null && path != null) {
            DOWNLOAD_DIRS.put(namespace, path);
        }
    }

    /** The namespace's download directory, or null when none was set. */
    public static String getDownloadDirPath(String namespace) {
        return namespace == null ? null : DOWNLOAD_DIRS.get(namespace);
    }
}
