/*
 * DialogFragment whose show and dismiss requests are posted to a main-looper Handler, so they run
 * on the main thread after the current message. Each request first clears every pending message on
 * that handler, so only the most recent show or dismiss still queued will run.
 */
package com.didi.sdk.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * BaseDialogFragment
 * 显示和隐藏均投递到主线程Handler中执行
 */
@SuppressWarnings("unused")
public abstract class BaseDialogFragment extends DialogFragment {

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void dismiss() {
        // Both dismiss variants share one path, so state loss is always allowed.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from the framework dismissal is caught and dropped.
                    BaseDialogFragment.super.dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void show(@NonNull final FragmentManager manager, String tag) {
        if (manager == null) {
            throw new IllegalArgumentException("manager is null");
        }
        final String effectiveTag = TextUtils.isEmpty(tag) ? "__didi_dialog" : tag;
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (manager.isDestroyed()) {
                    return;
                }
                Fragment old = manager.findFragmentByTag(effectiveTag);
                // Showing again while this instance is already registered under the tag does
                // nothing; another dialog under the same tag is dismissed before this one is
                // added.
                if (old == BaseDialogFragment.this) {
                    return;
                }
                if (old != null && old instanceof DialogFragment) {
                    ((DialogFragment) old).dismissAllowingStateLoss();
                }
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(BaseDialogFragment.this, effectiveTag);
                ft.commitAllowingStateLoss();
            }
        });
    }
}
