/*
 * Contract letting an activity decide whether to take an incoming Intent.
 */
package com.didi.sdk.app;

import android.app.Activity;
import android.content.Intent;

public interface MainActivityIntentFilter {

    /**
     * 接收Intent
     */
    boolean accept(Intent intent, Activity activity);
}
