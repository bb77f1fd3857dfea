/*
 * Keeps one process-wide Context for the SDK; init sets it and getContext reads it, both
 * synchronized on the class.
 */
package com.didi.hawiinav;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Keep;

@Keep
public final class SDKSystem {

    private static final String TAG = "SDKSystem";

    @SuppressLint("StaticFieldLeak")
    private static Context sGlobalHawaiiContext;

    public synchronized static Context getContext() {
        return sGlobalHawaiiContext;
    }

    public synchronized static void init(final Context context) {
        // Only the first non-null context is kept, so later calls change nothing and getContext
        // returns null until then.
        if (sGlobalHawaiiContext == null && context != null) {
            sGlobalHawaiiContext = context.getApplicationContext();
        }
    }
}
