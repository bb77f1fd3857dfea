/*
 * Routes map log calls to DidiMapBaMaiLog at the matching level (info, debug, warning, error,
 * trace, verbose), then optionally to a second trace path. Each Optional method forwards first and
 * then, only when its flag is true or DEBUG_ENABLED is set, calls logMessage, which reaches
 * logThrowable. The plain wrappers pass false. The static block configures DidiMapBaMaiLog once,
 * at class initialization, before any forwarding can happen, and setLogFile passes the target file
 * straight through.
 */
package com.didi.common.map;

import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.tracelog.DidiMapBaMaiLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DiDiMapTraceLog {
    /**
     * Compile-time constant; while it is false, each mustTraceLog below equals the caller's
     * doAlwaysTraceLogs flag.
     */
    public static final boolean DEBUG_ENABLED = false;

    private static UILogStream uiLogStream;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("#HH:mm:ss.sss ",
            Locale.getDefault());

    static {
        // Runs at class initialization, so every later forwarding call sees debug output off and
        // logging on.
        DidiMapBaMaiLog.setDebugEnabled(false);
        DidiMapBaMaiLog.setLogEnabled(true);
    }

    /**
     * 处理TAG并按配置处理Trace Log
     *
     * @param logTag            TAG
     * @param logMessage        Message
     * @param doAlwaysTraceLogs Whether it should also be sent to Trace Log.
     */
    public static void logTaggedOptional(String logTag, String logMessage,
                                         boolean doAlwaysTraceLogs) {

        // Send to proxy.
        DidiMapBaMaiLog.info(logTag, logMessage);

        // Send to Trace Log interface.
        boolean mustTraceLog = (doAlwaysTraceLogs || DEBUG_ENABLED);
        if (mustTraceLog) {
            // Example: logTaggedOptional("A", "m", true) sends an info entry and then reaches this
            // line, while the same call with false stops after the info call.
            logMessage(logTag, logMessage);
        }
    }

    /**
     * 处理Debug Log
     *
     * @param logTag            TAG
     * @param logMessage         Message
     * @param doAlwaysTraceLogs Whether it should also be sent to Trace Log.
     */
    public static void logDebugOptional(String logTag, String logMessage, boolean doAlwaysTraceLogs) {

        DidiMapBaMaiLog.debug(logTag, logMessage);

        boolean mustTraceLog = (doAlwaysTraceLogs || DEBUG_ENABLED);
        if (mustTraceLog) {
            logMessage(logTag, logMessage);
        }
    }

    /**
     * 处理debug log
     */
    public static void logDebug(String logTag, String logMessage) {
        // Debug level with no secondary trace unless DEBUG_ENABLED is switched on.
        logDebugOptional(logTag, logMessage, false);
    }

    /**
     * Handle error throwable.
     */
    public static void logError(String logTag, String logMessage, Throwable throwable) {
        logErrorDetailed(logTag, logMessage, throwable, false);
    }

    public static void logErrorDetailed(String logTag, String logMessage,
                                        Throwable throwable,
                                        boolean doAlwaysTraceLogs) {
        // The throwable goes ahead of the message in this call, and the secondary path below
        // receives the throwable itself through logThrowable rather than through logMessage.
        DidiMapBaMaiLog.error(logTag, throwable, logMessage);

        boolean mustTraceLog = (doAlwaysTraceLogs || DEBUG_ENABLED);
        if (mustTraceLog) {
            logThrowable(logTag, logMessage, throwable);
        }
    }

    /**
     * 处理警告日志
     */
    public static void logWarning(String logTag, String logMessage) {
        logWarningOptional(logTag, logMessage, false);
    }

    /**
     * Handle warning log messages.
     */
    public static void logWarningOptional(String logTag, String logMessage,
                                          boolean doAlwaysTraceLogs) {
        DidiMapBaMaiLog.warning(logTag, logMessage);

        boolean mustTraceLog = (doAlwaysTraceLogs || DEBUG_ENABLED);
        if (mustTraceLog) {
            logMessage(logTag, logMessage);
        }
    }

    /**
     * 处理带有TAG的Message
     */
    public static void logTagged(String logTag, String logMessage) {
        // Appends the suffix rather than prepending it: tag "Net" becomes "NetDidiMap--", sent at
        // info level with no secondary trace.
        logTaggedOptional(logTag + "DidiMap--", logMessage, false);
    }

    /**
     * Handle message log.
     */
    public static void logMessage(String logTag, String logMessage) {
        // Passes a null throwable, so message-only calls and error calls share one secondary sink.
        logThrowable(logTag, logMessage, null);
    }

    /**
     * Set the log file for trace logging.
     */
    public static void setLogFile(File logFile) {
        DidiMapBaMaiLog.setLogFile(logFile);
    }

    public static void logTrace(String logTag, String logMessage) {
        // Trace level with the secondary path off by default.
        logTraceOptional(logTag, logMessage, false);
    }

    public static void logTraceOptional(String logTag, String logMessage, boolean doAlwaysTraceLogs) {

        DidiMapBaMaiLog.trace(logTag, logMessage);

        boolean mustTraceLog = (doAlwaysTraceLogs || DEBUG_ENABLED);
        if (mustTraceLog) {
            logMessage(logTag, logMessage);
        }
    }

    /**
     * Does nothing.
     */
    public static void logThrowable(String logTag, String logMessage, Throwable throwable) {
    }

    public static void logVerboseOptional(String logTag, String logMessage, boolean doAlwaysTraceLogs) {

        DidiMapBaMaiLog.verbose(logTag, logMessage);

        boolean mustTraceLog = (doAlwaysTraceLogs || DEBUG_ENABLED);
        if (mustTraceLog) {
            logMessage(logTag, logMessage);
        }
    }

    public static void logVerbose(String logTag, String logMessage) {
        logVerboseOptional(logTag, logMessage, false);
    }

    public interface UILogStream {
        void append(CharSequence charSequence);
    }

}
