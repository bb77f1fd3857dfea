package com.didi.one.login;

import android.os.Bundle;

/**
 * The extras the sign-in screen was started with, handed on to each of its steps.
 */
public class CoreController {
    private static Bundle bundle;

    public static Bundle getBundle() {
        return bundle;
    }

    public static void setBundle(Bundle extras) {
        bundle = extras;
    }
}
