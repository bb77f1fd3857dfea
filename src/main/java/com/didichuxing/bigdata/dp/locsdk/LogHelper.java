package com.didichuxing.bigdata.dp.locsdk;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The location SDK's log: logcat, and a log file once a directory is set.
 */
public class LogHelper {
    private static final String TAG = "DIDILocation";
    private static volatile File logFile;
    private static volatile boolean debug;
    private static final StringBuilder debugInfo = new StringBuilder();

    public static void setLogDir(File dir) {
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
            logFile = new File(dir, "locsdk.log");
        }
    }

    public static String getLogPath() {
        File f = logFile;
        return f == null ? null : f.getAbsolutePath();
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
        write(msg);
    }

    /** force: also when the log is off (it is written either way here). */
    public static void log(String msg, boolean force) {
        log(msg);
    }

    public static void logInfo(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
        write(msg);
    }

    public static void logVerbose(String msg) {
        if (debug) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void logBamai(String msg) {
        write(msg);
    }

    public static void addDebugInfo(String info) {
        synchronized (debugInfo) {
            debugInfo.append(info).append('\n');
        }
    }

    public static String getDebugInfo() {
        synchronized (debugInfo) {
            return debugInfo.toString();
        }
    }

    /** Debug line of a module. */
    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        write(tag + " " + msg);
    }

    /** Info line of a module. */
    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write(tag + " " + msg);
    }

    /** Error line of a module. */
    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write(tag + " " + msg);
    }

    /** Appends the line to the log file, when one is set. */
    public static synchronized void write(String msg) {
        File f = logFile;
        if (f == null) {
            return;
        }
        try {
            FileWriter w = new FileWriter(f, true);
            try {
                w.write(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + msg + "\n");
            } finally {
                w.close();
            }
        } catch (IOException ignored) {
        }
    }
}
