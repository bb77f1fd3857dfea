package com.didi.map.common.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request sequence of the map's network calls: a session id made at init and a number counted per
 * request, sent when the "hawaii_net_seq" switch is on.
 */
public class NetSeqUtils {
    private static String sessionId = UUID.randomUUID().toString();
    private static final AtomicInteger seq = new AtomicInteger();

    public static void init() {
        sessionId = UUID.randomUUID().toString();
        seq.set(0);
    }

    public static boolean isOpen() {
        IToggle t = Apollo.getToggle("hawaii_net_seq");
        return t != null && t.allow();
    }

    public static boolean isSeqEnabled() {
        return isOpen();
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getSeq() {
        return String.valueOf(seq.incrementAndGet());
    }
}
