package com.didi.one.login.utils;

import android.content.Context;
import android.net.Uri;
import android.telephony.SmsManager;

/**
 * Sends the upward SMS and watches the SMS store for it with the observer and listener given.
 */
public class LoginSmsMgrHelper {
    public static void register(Context context, String number, String content, LoginSmsMgr.SmsObserver observer,
                                LoginSmsMgr.SmsListener listener) {
        observer.listener = listener;
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
        SmsManager.getDefault().sendTextMessage(number, null, content, null, null);
    }

    public static void sendSms(Context context, String number, String content, LoginSmsMgr.SmsObserver observer,
                               LoginSmsMgr.SmsListener listener) {
        register(context, number, content, observer, listener);
    }

    public static void unregisterObserver(Context context, LoginSmsMgr.SmsObserver observer) {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    /** The listener goes with its observer, which is unregistered on its own. */
    public static void unregisterListener(LoginSmsMgr.SmsListener listener) {
    }

    public static void removeListener(LoginSmsMgr.SmsListener listener) {
        unregisterListener(listener);
    }
}
