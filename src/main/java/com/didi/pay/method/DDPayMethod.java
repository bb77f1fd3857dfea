package com.didi.pay.method;

import android.content.Context;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Wallet pay: the page's pay params (prepay_id, out_trade_no, sign...) go to the wallet cashier;
 * 0 paid, 1 failed, 2 cancelled.
 */
public class DDPayMethod extends PayMethod {
    public DDPayMethod(int channelId, Context context, Map<String, Object> param) {
        super(channelId, context);
    }

    @Override
    public void pay(Map<String, Object> param, final ResultCallback callback) {
        if (param == null) {
            callback.onResult(1, null, null);
            return;
        }
        Gson gson = new Gson();
        DDPSDKPayParams params = gson.fromJson(gson.toJson(param), DDPSDKPayParams.class);
        DidipayTask.getInstance().pay(context, params, new DidipayTask.CallBack() {
            @Override
            public void onSuccess() {
                callback.onResult(0, null, null);
            }

            @Override
            public void onFailed() {
                callback.onResult(1, null, null);
            }

            @Override
            public void onCancel() {
                callback.onResult(2, null, null);
            }
        });
    }
}
