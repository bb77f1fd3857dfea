/*
 * Shows info and warning toasts through ToastHelper, using the long form for messages over 20
 * characters and the short form otherwise. For example, a 21-character message gets a long toast
 * and a 20-character one gets a short toast.
 */
package com.didi.payment.base.view;

import android.content.Context;

import androidx.annotation.StringRes;

import com.didi.sdk.util.ToastHelper;

public class PayBaseToast {

    /**
     * Resolves the string resource first, so the length rule applies to the localized text.
     */
    public static void showToastById(Context context, @StringRes int msgRes) {
        showToast(context, context.getString(msgRes));
    }

    public static void showToast(Context context, String msg) {
        if (msg.length() > 20) {
            ToastHelper.showLongInfo(context, msg);
        } else {
            ToastHelper.showShortInfo(context, msg);
        }
    }

    public static void showAltToastById(Context context, @StringRes int msgRes) {
        showAltToast(context, context.getString(msgRes));
    }

    public static void showAltToast(Context context, String msg) {
        if (msg.length() > 20) {
            ToastHelper.showLongWarning(context, msg);
        } else {
            ToastHelper.showShortWarning(context, msg);
        }
    }

}
