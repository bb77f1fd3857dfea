/*
 * Provides a static logging front that forwards each level to one pluggable ILog shared by the
 * whole process. Until setLogger is called, or after it is called with null, every log call is
 * dropped.
 */
package com.didi.didipay.pay.util;

public class DidipayLog {

    @Deprecated
    public static final String DEFAULT_TAG = "DiDiPay";
    private static DidipayLog.ILog logger;
    private static boolean strictMode;
    private DidipayLog() {
    }

    public static void setStrictMode(boolean strictMode) {
        DidipayLog.strictMode = strictMode;
    }

    public static void setLogger(DidipayLog.ILog logger) {
        DidipayLog.logger = logger;
    }

    public static void logVerbose(String TAG, String msg) {

        // Output happens only when a logger is set; the strictMode part of the outer condition
        // does not change that result, since the inner check alone decides.
        if (logger != null || !strictMode){
            if (logger != null) {
                logger.v(TAG, msg);
            }
        }
    }

    @Deprecated
    public static void logDebugDefault(String msg) {
        // The literal used here is the same value as DEFAULT_TAG.
        logDebug("DiDiPay", msg);
    }

    public static void logDebug(String TAG, String msg) {

        if (logger != null || !strictMode){
            if (logger != null) {
                logger.d(TAG, msg);
            }
        }
    }

    public static void logInfo(String TAG, String msg) {

        if (logger != null || !strictMode){
            if (logger != null) {
                logger.i(TAG, msg);
            }
        }
    }

    public static void logWarn(String TAG, String msg) {

        if (logger != null || !strictMode)
        {
            if (logger != null) {
                logger.w(TAG, msg);
            }
        }
    }

    @Deprecated
    public static void logErrorDefault(String msg) {
        logError("DiDiPay", msg);
    }

    public static void logError(String TAG, String msg) {

        if (logger != null || !strictMode)
        {
            if (logger != null) {
                logger.e(TAG, msg);
            }
        }
    }

    /**
     * Implementations receive the tag and message unchanged, with one method for each level the
     * static methods expose.
     */
    public interface ILog {
        void v(String TAG, String msg);

        void d(String TAG, String msg);

        void i(String TAG, String msg);

        void w(String TAG, String msg);

        void e(String TAG, String msg);
    }
}
