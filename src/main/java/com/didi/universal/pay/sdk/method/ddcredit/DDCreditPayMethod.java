/*
 * Completes a payment without doing any payment work of its own. doPay only reports completion to
 * the callback set on the base class. Both checks always pass, the method is always enabled, and
 * it reports the DDCREDIT channel id with a fixed pay type.
 */
package com.didi.universal.pay.sdk.method.ddcredit;

import android.content.Context;

import com.didi.universal.pay.sdk.method.internal.PayConstant;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

/**
 * Desc: 点点先用后付
 */
public class DDCreditPayMethod<T extends PrepayInfo> extends PayMethod {

  public DDCreditPayMethod(Context context) {
    super(context);
  }

  @Override
  public void doPay(PrepayInfo checkResult) {
    // With no callback assigned, doPay does nothing and no result is reported.
    if (mCallBack != null) {
      mCallBack.onComplete();
    }
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public <T> boolean checkPrepayInfo(T params) {
    return true;
  }

  @Override
  public <T> boolean checkPayParams(T params) {
    return true;
  }

  @Override
  public int getChannelId() {
    return PayConstant.PayChannelItem.DDCREDIT;
  }

  @Override
  public int getPayType() {
    return 102;
  }

}
