/*
 * Contract for handling an Intent within a given Context, returning a boolean.
 */
package com.didi.sdk.intent;

import android.content.Context;
import android.content.Intent;

public interface IntentDispatcher {
    boolean dispatch(Intent intent, Context context);
}
