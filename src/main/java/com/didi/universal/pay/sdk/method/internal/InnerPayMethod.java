/*
 * Completes at once without contacting any payment channel. doPay reports onComplete to the base
 * class callback if one is set, both checks always pass, and the channel id and pay type are both
 * 0.
 */
package com.didi.universal.pay.sdk.method.internal;

import android.content.Context;

import com.didi.universal.pay.sdk.method.model.PrepayInfo;

public class InnerPayMethod extends PayMethod {

  public InnerPayMethod(Context context) {
    super(context);
  }

  @Override
  public void doPay(PrepayInfo checkResult) {
    if (mCallBack != null) {
      mCallBack.onComplete();
    }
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
    return 0;
  }

  @Override
  public int getPayType() {
    return 0;
  }
}
