package com.didi.universal.pay.onecar;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.UniversalPaymentActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

/**
 * The host's entry to the cashier.
 */
public class UniversalPayAPI {
    private static IUniversalPayPsngerManager.CallBack sPendingCallBack;

    /**
     * Opens the cashier for the order in params; callBack hears success or cancel once, when the
     * cashier has closed and the activity is back in front.
     */
    public static void startPaymentActivity(final Activity activity, UniversalPayParams params, final IUniversalPayPsngerManager.CallBack callBack) {
        if (activity == null || params == null) {
            return;
        }
        sPendingCallBack = callBack == null ? null : new IUniversalPayPsngerManager.CallBack() {
            @Override
            public void onSuccess() {
                whenResumed(activity, callBack::onSuccess);
            }

            @Override
            public void onCancel() {
                whenResumed(activity, callBack::onCancel);
            }
        };
        Intent intent = new Intent(activity, UniversalPaymentActivity.class);
        intent.putExtra(UniversalPaymentActivity.EXTRA_PARAMS, params);
        activity.startActivity(intent);
    }

    /**
     * The callback of the last start; handed over once.
     */
    public static IUniversalPayPsngerManager.CallBack takeCallBack() {
        IUniversalPayPsngerManager.CallBack callBack = sPendingCallBack;
        sPendingCallBack = null;
        return callBack;
    }

    private static void whenResumed(Activity activity, final Runnable outcome) {
        if (!(activity instanceof LifecycleOwner)) {
            outcome.run();
            return;
        }
        final Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    lifecycle.removeObserver(this);
                    outcome.run();
                }
            }
        });
    }
}
