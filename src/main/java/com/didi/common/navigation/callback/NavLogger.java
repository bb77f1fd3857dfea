package com.didi.common.navigation.callback;

/**
 * Receives the navigation engine's log lines.
 */
public interface NavLogger {
    void onLog(int level, String log);
}
