package com.didi.sdk.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the steps of the app launch: recordEnd logs how long a step took since its recordStart.
 */
public class DiDiLaunching {
    private static final String TAG = "DiDiLaunching";
    private static final DiDiLaunching INSTANCE = new DiDiLaunching();

    private final Map<String, Long> starts = new HashMap<>();
    private final Map<String, Long> costs = new HashMap<>();

    public static DiDiLaunching getInstance() {
        return INSTANCE;
    }

    private static String key(String processName, String owner, String step) {
        return processName + "|" + owner + "|" + step;
    }

    public synchronized void recordStart(String processName, String owner, String step) {
        starts.put(key(processName, owner, step), SystemClock.elapsedRealtime());
    }

    public synchronized void recordEnd(String processName, String owner, String step) {
        String key = key(processName, owner, step);
        Long start = starts.remove(key);
        if (start == null) {
            return;
        }
        long cost = SystemClock.elapsedRealtime() - start;
        costs.put(key, cost);
        Log.d(TAG, processName + " " + owner + "." + step + " took " + cost + "ms");
    }
}
