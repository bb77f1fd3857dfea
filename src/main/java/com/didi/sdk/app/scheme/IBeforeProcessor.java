/*
 * Hook consulted before each scheme dispatch; returning true finishes the dispatcher activity
 * without routing.
 */
package com.didi.sdk.app.scheme;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

public interface IBeforeProcessor {
    /**
     * 该方法会在每次Scheme跳转前被调用.
     *
     * <p>若返回值为true, 则直接Finish当前的Activity, 停止Scheme的跳转
     */
    boolean shouldInterceptScheme(Activity activity, @Nullable Intent intent);
}
