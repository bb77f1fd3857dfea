/*
 * Base receiver that turns both login broadcasts into one callback, onLoginEvent: a success passes
 * the broadcast extras and a logout passes null. The static helpers register a subclass instance
 * for one action each, using the same package-scoped permission the sender attaches. A receiver
 * registered through one helper therefore hears only that action, while unregisterLoginReceiver
 * detaches it whatever it was registered for.
 */
package com.didi.one.login.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public abstract class LoginReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = LoginBroadcastSender.tag;

        String action = intent.getAction();
        // Any other action is ignored. The null argument on logout is how subclasses tell the two
        // events apart.
        if (action.equals(LoginBroadcastSender.loginSuccessAction)) {
            onLoginEvent(intent.getExtras());
        } else if (action.equals(LoginBroadcastSender.loginOutAction)) {
            onLoginEvent(null);
        }
    }

    /**
     * Receives the success extras, or null for a logout.
     */
    public abstract void onLoginEvent(Bundle loginData);


    /**
     * 注册退出广播
     */
    public static void registerLoginOutReceiver(Context context, LoginReceiver receiver) {

        String tag = LoginBroadcastSender.tag;

        if (isReceiverValid(context, receiver)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(LoginBroadcastSender.loginOutAction);
            filter.setPriority(1);
            String permission = LoginBroadcastSender.permissionPrefix + context.getPackageName();
            // The permission argument limits delivery to senders holding the prefix-plus-package
            // permission. The null handler makes onReceive run on the main thread.
            context.registerReceiver(receiver, filter, permission, null);
        }
    }

    /**
     * 注册成功广播
     */
    public static void registerLoginSuccessReceiver(Context context, LoginReceiver receiver) {
        String tag = LoginBroadcastSender.tag;

        if (isReceiverValid(context, receiver)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(LoginBroadcastSender.loginSuccessAction);
            filter.setPriority(1);
            String permission = LoginBroadcastSender.permissionPrefix + context.getPackageName();
            context.registerReceiver(receiver, filter, permission, null);
        }
    }

    /**
     * 销毁广播
     */
    public static void unregisterLoginReceiver(Context context, LoginReceiver receiver) {
        if (isReceiverValid(context, receiver)) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. It
            // is caught and ignored here, so calling this twice, or without a prior register, has
            // no effect.
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Both the context and the receiver must be non-null for any register or unregister to happen.
     */
    private static boolean isReceiverValid(Context context, LoginReceiver receiver) {
        return context != null && receiver != null;
    }
}
