/*
 * Starts Alipay flows in two ways. authorize and payOrder open a given URL in an external viewing
 * activity, while payOrderWithActivity runs the Alipay SDK's PayTask on a new thread and parses
 * its raw string into an AliPayResult. Failures and the SDK outcome all go through notifyResult,
 * which posts to the main looper, so the callback from setPayCallback runs on the UI thread. The
 * URL paths report only failures; opening a URL successfully produces no callback. release clears
 * the callback, so results posted afterwards are dropped.
 */
package com.didi.payment.thirdpay.channel.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.didi.payment.thirdpay.openapi.IAliPayApi;
import com.didi.payment.thirdpay.openapi.IAliPayCallback;
import com.didi.payment.thirdpay.util.LogHelper;
import com.didi.payment.thirdpay.util.ThirdPayUtil;

public class AliPayImpl implements IAliPayApi {

    private static final String LOG_TAG = "AliPay";
    /**
     * Read when the posted runnable runs, not when notifyResult is called, so a release() in
     * between drops a pending result.
     */
    private IAliPayCallback callback;
    /**
     * Only isAvailable uses this constructor context; authorize and payOrder use the context
     * passed to them.
     */
    private Context context;

    public AliPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void authorize(Context context, String verifyUrl) {
        // A null context or empty URL reports RESULT_ERROR_UNKNOWN (-9999999) with an empty
        // message, without trying to open anything.
        if (context == null || TextUtils.isEmpty(verifyUrl)) {
            LogHelper.log(LOG_TAG, "Ali verify failure");
            notifyResult(AliPayResult.RESULT_ERROR_UNKNOWN);
            return;
        }
        try {
            Uri uri = Uri.parse(verifyUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity; without it Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogHelper.log(LOG_TAG, "Ali verify verifyUrl = " + verifyUrl);
        } catch (Exception e) {
            LogHelper.log(LOG_TAG, "Ali verify failure");
            notifyResult(AliPayResult.RESULT_ERROR_UNKNOWN);
        }

    }

    /**
     * Notify the final ordering result
     *
     * @param errCode errCode
     * @param args args
     */
    private void notifyResult(int errCode, String... args) {
        // The fresh result starts from the field defaults (RESULT_ERROR_UNKNOWN and ""), and only
        // the first extra argument is used, e.g. notifyResult(-2, "memo") gives code -2 and
        // message "memo".
        AliPayResult result = new AliPayResult();
        result.resultCode = errCode;
        if (args != null && args.length >= 1) {
            result.message = args[0];
        }
        LogHelper.log(LOG_TAG, "Ali onAliPayResult errCode = " + result.resultCode
                + " errStr =  " + result.message);
        final AliPayResult finalResult = result;
        // Posting to the main looper moves delivery off the pay thread, so callers on any thread
        // get the callback on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPayResult(finalResult);
                }
            }
        });
    }

    @Override
    public void payOrder(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            LogHelper.log(LOG_TAG, "Ali sign failure");
            notifyResult(AliPayResult.RESULT_ERROR_UNKNOWN);
            return;
        }
        try {
            Uri uri = Uri.parse(signUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogHelper.log(LOG_TAG, "Ali sign signUrl = " + signUrl);
        } catch (Exception e) {
            LogHelper.log(LOG_TAG, "Ali sign failure");
            notifyResult(AliPayResult.RESULT_ERROR_UNKNOWN);
        }
    }

    @Override
    public void payOrderWithActivity(final Activity activity, final String payString) {
        // An empty payString is reported as the unknown error without starting a thread.
        if (TextUtils.isEmpty(payString)) {
            LogHelper.log(LOG_TAG, "Ali pay failure");
            notifyResult(AliPayResult.RESULT_ERROR_UNKNOWN);
            return;
        }

        // PayTask.pay blocks until the Alipay flow ends, which is why it runs on its own thread
        // rather than the caller's.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String rawResult = alipay.pay(payString, true);
                // Status codes that AliPayResult does not map leave resultCode at
                // RESULT_ERROR_UNKNOWN, with memo as the message.
                final AliPayResult result = new AliPayResult(rawResult);
                notifyResult(result.resultCode, result.message);
                LogHelper.log(LOG_TAG, "Ali pay payString = " + payString);
            }
        };
        // Each call starts a new thread, so overlapping calls each deliver their own result to the
        // one shared callback.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;
        }
        // Availability means only that the Alipay wallet package is installed, as reported by
        // ThirdPayUtil.
        boolean isAvailable = ThirdPayUtil.isAppInstalled(context, "com.eg.android.AlipayGphone");
        LogHelper.log(LOG_TAG, "Ali isAppInstalled = " + isAvailable);
        return isAvailable;
    }

    @Override
    public void setPayCallback(IAliPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void release() {
        callback = null;
    }
}
