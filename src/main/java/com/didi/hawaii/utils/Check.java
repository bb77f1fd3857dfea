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
}
