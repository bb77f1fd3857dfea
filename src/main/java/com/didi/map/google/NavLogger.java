/*
 * Receives log lines, each tagged with one of three ascending levels from debug 1 to warn 3.
 */
package com.didi.map.google;

public interface NavLogger {
    int LEVEL_DEBUG = 1;
    int LEVEL_INFO = 2;
    int LEVEL_WARN = 3;

    void onLog(int level, String log);
}
