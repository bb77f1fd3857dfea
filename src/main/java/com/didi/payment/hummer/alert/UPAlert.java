/*
 * Shows dialogs for Hummer JS through PayChinaDialog and keeps the context only weakly. The simple
 * alert needs that context to be a live FragmentActivity. The option alerts fall back to the
 * Activity given by ActivityStackManager and call the JS callback with "1" when the user confirms.
 */
package com.didi.payment.hummer.alert;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.hummer.adapter.navigator.impl.ActivityStackManager;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.hummer.HummerBase;

import java.lang.ref.WeakReference;
import java.util.Map;

public class UPAlert {

    private static final String LOG_TAG = "UPAlertManager";
    // weak ref sContext
    private WeakReference<Context> contextRef;

    public UPAlert(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * 展示一个简单的Alert
     */
    public void showSimpleAlert(Object title, Object option) {
        // Needs a live FragmentActivity; for any other Context, or once the context has been
        // collected, it only logs a warning. title and option must be non-null because toString is
        // called on them.
        if (contextRef == null || contextRef.get() == null
                || !(contextRef.get() instanceof FragmentActivity)) {
            PayLogUtils.warn(HummerBase.TAG, LOG_TAG, "alert failed, sContext not valid.");
            return;
        }
        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "show alert, title: " + title + ", button: " + option);
        PayChinaDialog.showActivityTitledOk((FragmentActivity) contextRef.get(),
                title.toString(), option.toString(), null);
    }

    /**
     * 展示一个可以选择的alert
     */
    public void showAlert(Object title, Object content, Object option, JSCallback jsCallback) {
        // Same as showCancelableAlert with a null map, so the dialog can be cancelled.
        showCancelableAlert(title, content, option, null, jsCallback);
    }

    public void showCancelableAlert(Object title, Object content, Object option, Map<String, Object> cancelableMap, final JSCallback jsCallback) {
        // Defaults to true; only a Boolean stored under the key cancelable changes it, and an
        // absent or null entry keeps the default.
        boolean cancelable = true;
        if (cancelableMap != null) {
            Boolean value = (Boolean) cancelableMap.get("cancelable");
            if (value != null) {
                cancelable = value;
            }
        }
        // First choice is the Activity held by this object, used while it is alive and is a
        // FragmentActivity.
        if (contextRef != null && contextRef.get() != null
                && contextRef.get() instanceof FragmentActivity) {
            PayLogUtils.info(HummerBase.TAG, LOG_TAG, "show alert, title: " + title + ", button: " + option);
            PayChinaDialog.showActivityOptionDialog((FragmentActivity) contextRef.get(),
                    title.toString(), content.toString(), option.toString(), cancelable,
                    new PayChinaDialog.OkCallback() {

                        @Override
                        public void onConfirm() {
                            // 需要回调 option index
                            if (jsCallback != null) {
                                // Only confirm is wired; the string passed is always "1".
                                jsCallback.d("1");
                            }
                        }
                    });
            // Returning here keeps the fallback below from showing a second dialog.
            return;
        }

        // Fallback when the held context is gone or is not a FragmentActivity; it is skipped if
        // the Activity is finishing or destroyed.
        Activity activity = ActivityStackManager.f().h();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            PayLogUtils.warn(HummerBase.TAG, LOG_TAG, "alert failed, sContext not valid.");
            return;
        }

        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "show alert, title: " + title + ", button: " + option);
        // The cast requires the fallback Activity to be a FragmentActivity to obtain its support
        // fragment manager.
        PayChinaDialog.showOptionDialog(activity,
                ((FragmentActivity) activity).getSupportFragmentManager(),
                title.toString(),
                content.toString(),
                option.toString(),
                cancelable,
                new PayChinaDialog.OkCallback() {

                    @Override
                    public void onConfirm() {
                        // 需要回调 option index
                        if (jsCallback != null) {
                            jsCallback.d("1");
                        }
                    }
                });
    }

}
