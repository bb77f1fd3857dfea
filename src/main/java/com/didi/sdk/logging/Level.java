package com.didi.sdk.logging;

import android.util.Log;

public enum Level {
    TRACE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

    public final int priority;

    Level(int priority) {
        this.priority = priority;
    }
}
