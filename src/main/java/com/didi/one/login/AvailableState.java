package com.didi.one.login;

/**
 * Whether the phone step is always where sign-in starts (the host says so); otherwise the
 * way the user signed in last time (password or code) picks the first step.
 */
public class AvailableState {
    private static volatile boolean available;

    public static boolean isAvailable() {
        return available;
    }
}
