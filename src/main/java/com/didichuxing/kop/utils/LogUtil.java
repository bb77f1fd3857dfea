/*
 * Forwards log calls to a single process-wide ILogger set through setLogger. Until one is set, or
 * after null is set, every call is dropped. Each level method maps onto the matching ILogger
 * method with its arguments unchanged.
 */
package com.didichuxing.kop.utils;

public class LogUtil {

    private static final boolean DEBUG = false;
    private static ILogger logger;

    public static void debug(String tag, String msg) {
        if (logger != null) {
            logger.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logger != null) {
            logger.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Exception e) {
        if (logger != null) {
            logger.e(tag, msg, e);
        }
    }

    public static void info(String tag, String msg) {
        if (logger != null) {
            logger.i(tag, msg);
        }
    }

    /**
     * Replaces any earlier logger, and passing null turns logging off for every caller.
     */
    public static void setLogger(ILogger log) {
        logger = log;
    }

    public static void verbose(String tag, String msg) {
        if (logger != null) {
            logger.v(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (logger != null) {
            logger.w(tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (logger != null) {
            logger.wtf(tag, msg);
        }
    }

    /**
     * Implementations receive the tag and message as given, plus the exception in the
     * three-argument error form.
     */
    public interface ILogger {

        void wtf(String tag, String msg);

        void e(String tag, String msg, Exception e);

        void d(String tag, String msg);

        void e(String tag, String msg);

        void i(String tag, String msg);

        void v(String tag, String msg);

        void w(String tag, String msg);
    }
}
