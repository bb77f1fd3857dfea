/*
 * A lazily created singleton that stores one OnStatusBarTransparentListener, so one caller can
 * register it and another can fetch it. This class only stores the listener and never invokes it.
 */
package com.didi.sdk.immersive;

import android.app.Activity;

public class TransparentStatusBarManager {
    public static TransparentStatusBarManager instance = null;

    // 监听器
    public OnStatusBarTransparentListener listener;

    private TransparentStatusBarManager() {
    }

    /**
     * Synchronized so that two threads calling this first at the same time still get one shared
     * instance.
     */
    public static synchronized TransparentStatusBarManager getInstance() {
        if (instance == null) {
            instance = new TransparentStatusBarManager();
        }

        return instance;
    }

    public OnStatusBarTransparentListener getListener() {
        return listener;
    }

    public void setListener(OnStatusBarTransparentListener listener) {
        this.listener = listener;
    }

    /**
     * 监听器
     */
    public interface OnStatusBarTransparentListener {
        void onStatusBarTransparent(Activity activity);
    }
}
