/*
 * Holds one process-wide handler that WXEntryActivity calls after its routed services; onResp
 * resets it to null.
 */
package com.didi.wechatbase;

public class WXEntryDispatcher {
    private static DiDiWxEventHandler handler;

    public static DiDiWxEventHandler getHandler() {
        return handler;
    }

    public static void setHandler(DiDiWxEventHandler handler) {
        WXEntryDispatcher.handler = handler;
    }
}
