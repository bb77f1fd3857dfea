/*
 * Starts a POS payment through PosPayAPI, using order fields taken from the param map. The
 * listener's three outcomes are turned into result codes: success gives 0 "ok", cancel gives 2
 * "cancel", and dismiss gives 1 with empty data. Each code goes through postResult, which calls
 * the caller's callback on the UI thread. The callback is passed into each pay call rather than
 * stored on the instance.
 */
package com.didi.pay.method;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.pay.util.UIThreadUtil;
import com.weltetor.nova.pospay.PosPayAPI;
import com.weltetor.nova.pospay.PosPayListener;
import com.weltetor.nova.pospay.PosPayParams;

import java.util.Map;

public class PosPayMethod extends PayMethod {

    private static final String TAG = "PosPayMethod";

    public PosPayMethod(int payType, Context context, Map<String, Object> param) {
        super(payType, context);
    }

    /**
     * This static forwarder lets the anonymous listener reach the private postResult of the owning
     * instance.
     */
    public static void notifyResult(final PosPayMethod posPayMethod, final int code, final String data, final ResultCallback callback) {
        posPayMethod.postResult(code, data, callback);
    }

    private void postResult(final int code, final String data, final ResultCallback callback) {
        // With a null callback the outcome is dropped and nothing is posted.
        if (null != callback) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, data, null);
                }
            });
        }
    }

    @Override
    public void pay(Map<String, Object> param, final ResultCallback callback) {
        // Empty strings are used only when param is null. A missing key still yields null, because
        // get returns null for an absent key.
        String outTradeId = "";
        String orderId = "";
        String qrCode = "";
        String payAmount = "";
        if (null != param) {
            outTradeId = (String) param.get("out_trade_id");
            orderId = (String) param.get("phx_order_id");
            payAmount = (String) param.get("pay_amount");
            qrCode = (String) param.get("qr_code");
        }
        PosPayParams params = new PosPayParams();
        params.outTradeId = outTradeId;
        params.orderId = orderId;
        // Values that do not parse as an int, such as "12.5", "" or null, are ignored. In that
        // case payAmount keeps whatever value PosPayParams starts with.
        try {
            params.payAmount = Integer.parseInt(payAmount);
        } catch (Exception e) {
            //ignore
        }
        params.qrCode = qrCode;
        // The context must be a FragmentActivity, otherwise this cast throws.
        PosPayAPI.startPay((FragmentActivity) context, params, new PosPayListener() {
            @Override
            public void onDismiss() {
                // A dismissal without success or cancel is reported as failure code 1.
                notifyResult(PosPayMethod.this, 1, "", callback);
            }

            @Override
            public void onCancel() {
                notifyResult(PosPayMethod.this, 2, "cancel", callback);
            }

            @Override
            public void onSuccess() {
                notifyResult(PosPayMethod.this, 0, "ok", callback);
            }
        });
    }
}
