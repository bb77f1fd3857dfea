/*
 * Handles PayPal as a pay method whose doPay performs no payment itself. It reads the result type
 * already on the PrepayInfo and reports onComplete for the four result codes it knows. The prepay
 * check rejects only null, and the parameter check always passes.
 */
package com.didi.universal.pay.sdk.method.paypal;

import android.content.Context;

import com.didi.universal.pay.sdk.method.internal.PayConstant.PayChannelItem;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

/**
 * Desc: PayPal支付
 */
public class PaypalMethod extends PayMethod {

    private static final String TAG = "PaypalMethod";

    /**
     * 支付结果：0、预下单成功
     */
    private static final int RESULT_PREPAY_PAYPAL_SUCCESS = 0;
    private static final int RESULT_PAY_PAYPAL_COMPLETED = 2;            // 交易完成
    private static final int ISRO_RESULT_PAY_PAYPAL_PENDING = 3;            // 等待买家付款
    private static final int RESULT_PAY_PAYPAL_CANCELED_REVERSAL = 4;

    public PaypalMethod(Context context) {
        super(context);
    }

    @Override
    public void doPay(PrepayInfo checkResult) {
        // Example: resultType 3 falls through to onComplete, while an unlisted value such as 1
        // matches no case, so no callback fires and the caller receives no result.
        switch (checkResult.resultType) {
            case RESULT_PREPAY_PAYPAL_SUCCESS:
            case RESULT_PAY_PAYPAL_COMPLETED:
            case ISRO_RESULT_PAY_PAYPAL_PENDING:
            case RESULT_PAY_PAYPAL_CANCELED_REVERSAL:
                if (mCallBack != null) {
                    mCallBack.onComplete();
                }
                break;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public <T> boolean checkPrepayInfo(T params) {
        // Returns false only for null. A non-null argument of another type makes the cast throw
        // ClassCastException.
        return null != (PrepayInfo) params;
    }

    @Override
    public int getChannelId() {
        return PayChannelItem.PAYPAL;
    }

    @Override
    public <T> boolean checkPayParams(T params) {
        return true;
    }

    @Override
    public int getPayType() {
        return 0;
    }

}
