/*
 * Sends the login-success and logout broadcasts that LoginReceiver turns into callbacks. Each
 * broadcast requires a permission made of permissionPrefix plus the sending app's package name, so
 * only receivers holding that per-package permission get it. The action strings and prefix are
 * public statics that the receiver side reads, so both sides build matching actions and
 * permissions.
 */
package com.didi.one.login.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 默认发送广播工具
 */
public class LoginBroadcastSender {

    public static String tag = "tt";

    public static String loginSuccessAction;

    public static String loginOutAction;

    public static String permissionPrefix;

    static {
        loginSuccessAction = "action_login_suscess";

        loginOutAction = "action_login_out";

        permissionPrefix = "com.didi.passenger.sdk.login.permission.broadcast.";
    }


    /**
     * Does nothing when context is null. Otherwise the logout intent carries only the action and
     * no extras.
     */
    public static void sendLoginOutBroadcast(Context context) {
        if (context != null) {
            String permission = permissionPrefix + context.getPackageName();
            context.sendBroadcast(new Intent(loginOutAction), permission);
        }

    }

    /**
     * The bundle's entries are copied into the intent's extras. LoginReceiver later hands these
     * extras to onLoginEvent.
     */
    public static void sendLoginSuccessBroadcast(Context context, Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(loginSuccessAction);
            intent.putExtras(bundle);
            String permission = permissionPrefix + context.getPackageName();
            context.sendBroadcast(intent, permission);
        }

    }


}
