/*
 * Callback that receives an event type and its string parameters from TraceLogUtil.trace.
 */
package com.didi.sdk.log;

/**
 * sdk埋点listener
 */

public interface TraceLogListener {
    public void onTrace(String type, String... params);
}
