package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;

import com.didi.payment.base.utils.MapParamWrapper;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.IHebeCallBack;

import java.util.Map;

/**
 * Credit (Hebe) pay: token, order_id, biz_info and contract_info from the page go to the credit
 * pay card; 0 paid, 1 failed, 2 cancelled.
 */
public class HebePayMethod extends PayMethod {
    public HebePayMethod(int channelId, Context context, Map<String, Object> param) {
        super(channelId, context);
    }

    @Override
    public void pay(Map<String, Object> param, final ResultCallback callback) {
        MapParamWrapper wrapper = new MapParamWrapper(param);
        HebePayParams params = new HebePayParams.Builder(wrapper.getString("token", null),
                wrapper.getString("order_id", null), "")
                .setBizInfo(wrapper.getString("biz_info", "{}"))
                .setContractInfo(wrapper.getString("contract_info", null))
                .build();
        HebeTask.getInstance().startPay((Activity) context, params, new IHebeCallBack.PayCallBack() {
            @Override
            public void onSuccess() {
                callback.onResult(0, null, null);
            }

            @Override
            public void onFailure() {
                callback.onResult(1, null, null);
            }

            @Override
            public void onCancel() {
                callback.onResult(2, null, null);
            }
        });
    }
}
