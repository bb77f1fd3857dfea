package com.telvevan.common.tracesdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The trace's persistent state: when its current recording started.
 */
public class TraceManager {
    private static volatile TraceManager instance;
    private final SharedPreferences prefs;

    private TraceManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tracesdk", Context.MODE_PRIVATE);
    }

    public static TraceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceManager.class) {
                if (instance == null) {
                    instance = new TraceManager(context);
                }
            }
        }
        return instance;
    }

    public long getStartTime() {
        return prefs.getLong("start_time", 0L);
    }

    public void setStartTime(long time) {
        prefs.edit().putLong("start_time", time).apply();
    }
}
