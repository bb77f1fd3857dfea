package com.didi.hawaii.utils;

import com.didi.hawaii.log.HWLog;

/**
 * The SDK's self-check: the outcome of each named step (a request, a parse) goes to the SDK log.
 */
public class Check {
    public static void markSuccess(String step) {
        HWLog.log(1, "check", step + ": ok");
    }

    public static void markFailure(String step) {
        HWLog.log(1, "check", step + ": failed");
    }

    public static void markDone(String step) {
        markSuccess(step);
    }

    public static void success(String step) {
        markSuccess(step);
    }

    public static void markFailed(String step) {
        markFailure(step);
    }

    public static void fail(String step) {
        markFailure(step);
    }

    public static void trace(String step) {
        HWLog.log(1, "check", step);
    }

    public static void trace(String step, String detail) {
        HWLog.log(1, "check", step + ": " + detail);
    }

    public static void record(String step, String detail) {
        trace(step, detail);
    }

    public static void reportState(String step, String state) {
        trace(step, state);
    }

    public static void logEvent(String step, String detail) {
        trace(step, detail);
    }

    public static void reportEvent(String step) {
        trace(step);
    }

    public static void report(String step) {
        trace(step);
    }

    public static void logStep(String step) {
        trace(step);
    }

    public static void logWarning(String step, int level, String detail) {
        HWLog.log(1, "check", step + " [" + level + "]: " + detail);
    }
}
