/*
 * Accumulates time spent today against a cap that defaults to two hours, storing the total in
 * default SharedPreferences under keyPrefix plus the yyyyMMdd date. loadTodayDuration sets
 * currentDate and the starting total, and startTimer sets the tick base. After that, isUnderLimit,
 * saveDuration and updateElapsed each add the milliseconds since the previous tick. startTimer has
 * to come before the first update because lastTickTime starts at 0. All reads and writes share a
 * single Editor, so changes queued in one method are written by the next apply.
 */
package com.didi.vdr.TraceSensorData;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TraceTimeManger {

    private final String keyPrefix = "vdr_trace_date:";
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    private long elapsedTime;
    /**
     * 2 * 3600 * 1000 = 7,200,000 ms.
     */
    private long maxDuration = 2 * 3600 * 1000; // 默认最大时间 2小时
    private long lastTickTime;
    private String currentDate = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private final Context context;
    private static TraceTimeManger instance;

    private TraceTimeManger(Context context) {
        this.context = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = prefs.edit();
    }

    public static TraceTimeManger getInstance(Context context)
    {
        if(instance == null)
        {
            synchronized (TraceTimeManger.class)
            {
                if (instance == null)
                {
                    instance = new TraceTimeManger(context);
                }
                else
                    return instance;
            }
        }
        return instance;
    }

    // 给外部调用的方法
    // 判断是否在时间限制内
    // 基于当前时间刷新elapsed
    public boolean isUnderLimit() {
        updateElapsed();
        // Example: with elapsedTime at 7,000,000 and 300,000 ms since the last tick, the total
        // becomes 7,300,000, and the method returns false. A total exactly equal to maxDuration
        // still counts as under the limit.
        return elapsedTime <= maxDuration;
    }

    public long getSavedDuration() {
        // Reads the stored total, not the in-memory one. Before loadTodayDuration runs, the key
        // ends in "null".
        return prefs.getLong(keyPrefix + currentDate, 0);
    }

    // 加载当天已记录的时长
    public void loadTodayDuration() {
        // The date is taken from the device clock in the default time zone.
        currentDate = dateFormat.format(new Date());
        String key = keyPrefix + currentDate;
        if (!prefs.contains(key)) {
            // Not applied here. Older entries under keyPrefix are removed on the next apply in
            // saveDuration.
            for (String k : prefs.getAll().keySet()) {
                if (k.startsWith(keyPrefix)) {
                    editor.remove(k); // 清理旧数据
                }
            }
            // With no entry for today, counting restarts from zero.
            elapsedTime = 0;
        } else {
            elapsedTime = prefs.getLong(key, 0);
        }
    }

    public void setMaxDuration(long duration) {
        // 0 is accepted, and then any positive elapsed time exceeds the limit.
        if(duration<0) return;
        this.maxDuration = duration;
    }

    public void startTimer() {
        lastTickTime = System.currentTimeMillis();
    }

    public void saveDuration() {
        updateElapsed();
        // apply writes asynchronously. The saved value includes time up to this call.
        editor.putLong(keyPrefix + currentDate, elapsedTime).apply();
    }

    public void updateElapsed() {
        long now = System.currentTimeMillis();
        // The elapsed time is a wall-clock difference, so setting the clock back lowers
        // elapsedTime.
        elapsedTime += (now - lastTickTime);
        lastTickTime = now;
    }

}
