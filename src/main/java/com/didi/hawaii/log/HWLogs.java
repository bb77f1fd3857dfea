/*
 * Static facade over one HWLogger created when the class loads. The three level methods drop null
 * or empty messages before forwarding. logUnconditional forwards whatever it gets, including null.
 */
package com.didi.hawaii.log;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HWLogs {
    @NonNull
    private final static HWLogger logger;

    static {
        logger = new HWLogger();
    }

    public static void logUnconditional(@Nullable String msg) {
        logger.logUnconditional(msg);
    }

    public static void logPrimary(@Nullable String msg) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the logger.
        if (!TextUtils.isEmpty(msg)) {
            logger.logPrimary(msg);
        }
    }

    public static void logSecondary(@Nullable String msg) {
        if (!TextUtils.isEmpty(msg)) {
            logger.logSecondary(msg);
        }
    }

    public static void logTertiary(@Nullable String msg) {
        if (!TextUtils.isEmpty(msg)) {
            logger.logTertiary(msg);
        }
    }
}
