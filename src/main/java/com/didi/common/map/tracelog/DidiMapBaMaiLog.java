package com.didi.common.map.tracelog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Map log: to logcat, and appended to a file once one is set.
 */
public final class DidiMapBaMaiLog {

    private static volatile boolean debugEnabled;
    private static volatile boolean logEnabled = true;
    private static volatile File logFile;

    private DidiMapBaMaiLog() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setLogFile(File file) {
        logFile = file;
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            write(Log.DEBUG, tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (debugEnabled) {
            write(Log.VERBOSE, tag, message);
        }
    }

    public static void trace(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void warning(String tag, String message) {
        write(Log.WARN, tag, message);
    }

    public static void error(String tag, Throwable throwable, String message) {
        write(Log.ERROR, tag, message + (throwable == null ? "" : "\n" + Log.getStackTraceString(throwable)));
    }

    private static void write(int priority, String tag, String message) {
        if (!logEnabled) {
            return;
        }
        Log.println(priority, String.valueOf(tag), String.valueOf(message));
        File file = logFile;
        if (file == null) {
            return;
        }
        synchronized (DidiMapBaMaiLog.class) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(System.currentTimeMillis() + " " + tag + ": " + message + "\n");
            } catch (IOException ignored) {
                // the log file is best effort
            }
        }
    }
}
