package com.didi.hawaii.log;

/**
 * Where the SDK's log files go and the tag they carry.
 */
public class LoggerInit {
    private static volatile String logTag = "";
    private static volatile String logPath;

    public static void setLogTag(String tag) {
        logTag = tag == null ? "" : tag;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    public static String getLogPath() {
        return logPath;
    }
}
