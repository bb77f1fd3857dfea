// Stand-in for the China Mobile (CMCC) one-key sign-in SDK: with no carrier network here, it answers "not available".
package com.cmcc.onekey;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

/**
 * The carrier names the SIM's number (masked) and gives a sign-in token for it, over the
 * carrier's own mobile network. This machine has no carrier network, so both requests answer
 * "not available" (with the SIM state as the reason), on the main thread.
 */
public class CarrierAuth {
    public static final String NOT_AVAILABLE = "not available";

    public interface Callback {
        void onResult(boolean ok, String maskedPhone, String token, String message);
    }

    public static void getPhoneInfo(Context context, Callback callback) {
        answer(context, callback);
    }

    public static void loginAuth(Context context, Callback callback) {
        answer(context, callback);
    }

    private static void answer(Context context, final Callback callback) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String reason = tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY
                ? NOT_AVAILABLE + ": no SIM" : NOT_AVAILABLE + ": no carrier network";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false, null, null, reason);
            }
        });
    }
}
