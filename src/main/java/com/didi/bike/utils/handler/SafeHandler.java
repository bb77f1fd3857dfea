/*
 * Handler that holds its target only through a WeakReference and drops all messages once that
 * target has been garbage-collected; subclasses reach the target through getTarget, which may
 * return null.
 */
package com.didi.bike.utils.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler工具类，防止内存泄漏
 */
public class SafeHandler<T> extends Handler {
    private WeakReference<T> reference;

    public SafeHandler(T t) {
        reference = new WeakReference<>(t);
    }

    public SafeHandler(T t, Looper looper) {
        super(looper);
        reference = new WeakReference<>(t);
    }

    public T getTarget() {
        return reference.get();
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Checked at dispatch time, so messages queued before the target was collected are
        // discarded without notice, and so are Runnables posted with post.
        if (reference.get() != null) {
            super.dispatchMessage(msg);
        }
    }
}
