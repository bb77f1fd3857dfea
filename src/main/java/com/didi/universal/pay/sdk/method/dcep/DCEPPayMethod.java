/*
 * Pays through DcepTask. pay builds parameters from the prepay info's DCEP model plus the
 * inherited token, launches the task with the current context as an Activity, and translates its
 * fail, cancel and success callbacks into error codes, completion and third-party results. The
 * method is always reported as available, payable and refundable.
 */
package com.didi.universal.pay.sdk.method.dcep;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.payment.base.utils.PayLogUtils;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.DCEPModel;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.garmetro.finance.dcep.DcepPayParams;
import com.garmetro.finance.dcep.DcepTask;

public class DCEPPayMethod<T extends PrepayInfo> extends PayMethod {

    private static final String TAG = "DCEPPayMethod";

    public DCEPPayMethod(Context context) {
        super(context);
    }

    /**
     * Delivers the error to the callback on the main thread.
     */
    private void notifyError(final int errCode, final String errMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onError(errCode, errMsg);
                }
            }
        });
    }

    @Override
    public int getPayType() {
        return 302;
    }

    @Override
    public boolean supportsRefund(){
        return true;
    }

    @Override
    public void pay(final PrepayInfo prepayInfo) {
        final DCEPModel dcepModel = prepayInfo.DCEPModel;
        // Without a DCEP model the call returns silently, so neither the callback nor notifyResult
        // is invoked.
        if (dcepModel == null) {
            return;
        }

        // This fixed order status is the fifth required builder argument, after the token, pay
        // ticket, merchant id and order number.
        String orderStatus = "303";
        DcepPayParams.Builder dcepBuilder = new DcepPayParams.Builder(mToken, dcepModel.payTicket, dcepModel.merchantId, dcepModel.orderNo, orderStatus)
                .setCityId(dcepModel.cityId)
                .setLat(dcepModel.lat)
                .setLng(dcepModel.lng);

        DcepPayParams payParams = dcepBuilder.build();
        // mContext is cast to Activity, so this method must be constructed with an Activity
        // context, or the cast throws ClassCastException.
        DcepTask.getInstance().pay((Activity) mContext, payParams, new DcepTask.CallBack() {
            @Override
            public void onFail() {
                PayLogUtils.warn("PayMethod", TAG, "onFailed");
                // Failure reports error code 0 and cancel reports 1, each posted to the main
                // thread before the matching result is sent.
                notifyError(0, "");
                notifyResult(ThirdPayResult.PAY_FAIL);
            }

            @Override
            public void onCancel() {
                PayLogUtils.warn("PayMethod", TAG, "onCancel");
                notifyError(1, "");
                notifyResult(ThirdPayResult.PAY_CANCEL);
            }

            @Override
            public void onSuccess() {
                PayLogUtils.info("PayMethod", TAG, "onSuccess");
                // Success calls onComplete directly, with no token, before reporting PAY_SUCCESS.
                if (mCallBack != null) {
                    mCallBack.onComplete();
                }
                notifyResult(ThirdPayResult.PAY_SUCCESS);
            }
        });
    }

    @Override
    public <T> boolean isAvailable(T payParam) {
        return true;
    }

    @Override
    public <T> boolean canPay(T payParam) {
        return true;
    }

    @Override
    public int getPayVariant() {
        return 0;
    }
}
