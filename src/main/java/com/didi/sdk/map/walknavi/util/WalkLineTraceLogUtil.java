package com.didi.sdk.map.walknavi.util;

import com.didi.sdk.log.Logger;

/**
 * The trace log of walking-line drawing.
 */
public final class WalkLineTraceLogUtil {

    private WalkLineTraceLogUtil() {
    }

    public static void log(String message) {
        Logger.printerForTag("ONE_WALK_TAG").info(message);
    }
}
