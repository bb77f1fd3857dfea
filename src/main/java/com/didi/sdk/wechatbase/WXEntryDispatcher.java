/*
 * Holds one process-wide DiDiWxEventHandler, which WXEntryActivity calls after its routed
 * services. Setting a handler replaces any earlier one.
 */
package com.didi.sdk.wechatbase;

public class WXEntryDispatcher {

    private static DiDiWxEventHandler handler;

    public static DiDiWxEventHandler getHandler() {
        return handler;
    }

    public static void setHandler(DiDiWxEventHandler handler) {
        WXEntryDispatcher.handler = handler;
    }
}
