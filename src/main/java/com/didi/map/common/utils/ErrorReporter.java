package com.didi.map.common.utils;

import com.didi.hawaii.log.HWLog;

/**
 * Reports an SDK error (its type, where it happened, what and for which URL) to the SDK log at
 * the given level.
 */
public class ErrorReporter {
    public static void report(String type, String where, String message, String url, int level) {
        HWLog.log(level, type, where + ": " + message + " (" + url + ")");
    }
}
