package com.didi.universal.pay.sdk.method.internal;

import android.content.Context;

import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

/**
 * One way to pay in the cashier. The cashier checks the prepay info, then calls pay; the method
 * answers on its CallBack and reports the channel's own outcome through notifyPayResult.
 */
public abstract class PayMethod {

    protected Context mContext;
    protected CallBack mCallBack;
    protected String mAppId;
    protected String mToken;
    private ThirdPayResult mPayResult;

    public PayMethod(Context context) {
        this.mContext = context;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void doPay(PrepayInfo prepayInfo) {
    }

    /**
     * The cashier's entry: the methods that pay in doPay are reached through it.
     */
    public void pay(PrepayInfo prepayInfo) {
        doPay(prepayInfo);
    }

    public <T> boolean checkParams(T params) {
        return checkPrepayInfo(params);
    }

    public <T> boolean checkPaySupport(T params) {
        return checkPayParams(params);
    }

    public <T> boolean checkPrepayInfo(T params) {
        return params != null;
    }

    public <T> boolean checkPayParams(T params) {
        return true;
    }

    public <T> boolean isAvailable(T payParam) {
        return checkParams(payParam);
    }

    public <T> boolean canPay(T payParam) {
        return checkPaySupport(payParam);
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean supportsRefund() {
        return false;
    }

    public int getChannelId() {
        return 0;
    }

    public int getChannelType() {
        return getChannelId();
    }

    public int getPayType() {
        return 0;
    }

    public int getPayVariant() {
        return 0;
    }

    public int queryPayStatus() {
        return 0;
    }

    public ThirdPayResult getPayResult() {
        return mPayResult;
    }

    protected void notifyPayResult(ThirdPayResult result) {
        mPayResult = result;
        LogUtil.fi(getClass().getSimpleName(), "pay result " + result);
    }

    protected void notifyResult(ThirdPayResult result) {
        notifyPayResult(result);
    }

    public void release() {
        mCallBack = null;
    }

    public interface CallBack {
        void onComplete();

        void onError(int code, String msg);

        void onFail(int code, String msg);

        void onTokenReceived(String token);
    }
}
