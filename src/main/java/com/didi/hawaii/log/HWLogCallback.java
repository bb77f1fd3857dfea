package com.didi.hawaii.log;

/**
 * Receives every line written through HWLog.
 */
public interface HWLogCallback {
    void onLog(int level, String tag, String msg);
}
