package com.didi.navi.outer.navigation;

/**
 * Receives the navigation SDK's log lines.
 */
public interface NavigationLogger {
    void onLog(int level, String message);
}
