package com.didi.one.login;

/**
 * Whether the phone step is always where sign-in starts (the host says so); otherwise the
 * way the user signed in last time (password or code) picks the first step. While sign-in is
 * limited, the code page offers no "code not received" way.
 */
public class AvailableState {
    private static volatile boolean available;
    private static volatile boolean limited;

    public static boolean isAvailable() {
        return available;
    }

    public static boolean isLimited() {
        return limited;
    }
}
