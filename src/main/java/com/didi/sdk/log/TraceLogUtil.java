/*
 * Forwards a trace event to the listener held by TraceLogHolder and drops it silently when none is
 * set.
 */
package com.didi.sdk.log;

public class TraceLogUtil {
    public static void trace(String type, String... params) {
        TraceLogListener listener = TraceLogHolder.getInstance().getListener();
        if (listener != null)
            listener.onTrace(type, params);
    }
}
