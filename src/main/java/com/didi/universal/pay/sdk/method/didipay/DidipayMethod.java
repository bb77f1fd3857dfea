/*
 * Runs a payment through the DidipayTask SDK. doPay copies the prepay order fields from the
 * PrepayInfo's DidipayModel into DDPSDKPayParams, adds a device number and the UTM info given at
 * construction, and then starts the payment. The task's callback maps its three outcomes onto the
 * base class callback and notifyResult: success calls onComplete, while failure and cancel post
 * onFail to the main thread with codes 0 and 1. The prepay and parameter checks always pass.
 */
package com.didi.universal.pay.sdk.method.didipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.universal.pay.sdk.method.internal.PayConstant;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.DidipayModel;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

/**
 * Desc: 滴滴聚合支付
 */
public class DidipayMethod<T extends PrepayInfo> extends PayMethod {

  private static final String TAG = "DidipayMethod";
  private DidipayUtmInfo         mUtmInfo;

  public DidipayMethod(Context context) {
    this(context, null);
  }

  @Override
  public void doPay(PrepayInfo checkResult) {
    // With no model there is no payment and no callback at all, so the caller receives no result.
    DidipayModel ddpayInfo = checkResult.ddpayModel;
    if (ddpayInfo == null) {
      return;
    }

    //预下单成功，拼装Didipay的支付参数
    final DDPSDKPayParams paramsInfo = new DDPSDKPayParams();
    // Concatenating with an empty string turns each field into a String, so a null field becomes
    // the text "null" rather than null.
    paramsInfo.merchant_id = "" + ddpayInfo.merchant_id;
    paramsInfo.noncestr = "" + ddpayInfo.nonceStr;
    paramsInfo.out_trade_no = "" + ddpayInfo.out_trade_no;
    paramsInfo.prepay_id = "" + ddpayInfo.prepayid;
    paramsInfo.sign = "" + ddpayInfo.sign;
    paramsInfo.timestamp = "" + ddpayInfo.timeStamp;

    Context context = mContext;
    try {
      // If reading the suuid parameter throws, device_no falls back to an empty string and the
      // payment still goes ahead.
      paramsInfo.device_no = PayBaseParamUtil.getStringParam(context, "suuid");
    } catch (Exception e) {
      paramsInfo.device_no = "";
      e.printStackTrace();
    }

    // Unlike the fields above, sign_type is copied as is, so a null value stays null.
    paramsInfo.sign_type = ddpayInfo.sign_type;
    paramsInfo.setUtmInfo(mUtmInfo);
    //发起支付
    DidipayTask.getInstance().pay(mContext, paramsInfo, new DidipayTask.CallBack() {
      @Override
      public void onFailed() {
        PayLogUtils.warn("PayMethod", TAG, "onFailed");
        postFailureToCallback(0, "");
        notifyResult(ThirdPayResult.PAY_FAIL);
      }

      @Override
      public void onCancel() {
        PayLogUtils.warn("PayMethod", TAG, "onCancel");
        postFailureToCallback(1, "");
        notifyResult(ThirdPayResult.PAY_CANCEL);
      }

      @Override
      public void onSuccess() {
        // onComplete is called directly on the thread the task calls back on, unlike onFail, which
        // is posted to the main thread; so on success the callback runs before notifyResult.
        PayLogUtils.info("PayMethod", TAG, "onSuccess");
        if (mCallBack != null) {
          mCallBack.onComplete();
        }
        notifyResult(ThirdPayResult.PAY_SUCCESS);
      }
    });
  }

  @Override
  public <T> boolean checkPrepayInfo(T params) {
    return true;
  }

  @Override
  public <T> boolean checkPayParams(T params) {
    return true;
  }

  /**
   * The UTM info may be null. This is only logged, and the null is still passed to setUtmInfo on
   * each payment.
   */
  public DidipayMethod(Context context, DidipayUtmInfo utmInfo) {
    super(context);

    mUtmInfo = utmInfo;
    if (mUtmInfo == null) {
      PayLogUtils.warn("PayMethod", TAG, "DidipayMethod created, utmInfo not assigned.");
    } else {
      PayLogUtils.info("PayMethod", TAG, "DidipayMethod created, utmInfo: " + mUtmInfo);
    }
  }

  @Override
  public int getChannelId() {
    return PayConstant.PayChannelItem.DIDIPAY;
  }

  @Override
  public int getPayType() {
    return 0;
  }

  /**
   * Posts onFail to the main looper. mCallBack is read when the runnable runs, so a callback
   * removed in between receives nothing.
   */
  private void postFailureToCallback(final int code, final String msg) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (mCallBack != null) {
          mCallBack.onFail(code, msg);
        }
      }
    });
  }
}
