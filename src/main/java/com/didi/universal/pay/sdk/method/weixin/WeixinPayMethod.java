/*
 * Sends a standard WeChat app payment request from the prepay data's weixinParams. checkParams
 * confirms those parameters exist. checkPaySupport registers their appId and asks the helper
 * whether payment is supported. doPay attaches wxCallback and sends the map from buildPayParams.
 * wxCallback turns the result into calls on mCallBack and notifyPayResult.
 */
package com.didi.universal.pay.sdk.method.weixin;

import android.content.Context;

import com.didi.payment.thirdpay.channel.wx.WXPayResult;
import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.WeixinPayModel;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

import java.util.HashMap;

/**
 * 支付方式: 微信支付
 */

public class WeixinPayMethod<T extends PrepayInfo> extends PayMethod {

    //错误码: 取消
    private static final int ERR_CODE_CANCEL = -2;

    private IWXPayApi mPayHelper;

    private int mChannelType;

    //回调监听
    private IWXPayCallback wxCallback = new IWXPayCallback() {
        @Override
        public void onPayResult(WXPayResult result) {
            // Success always notifies PAY_SUCCESS; the failure and cancel branch notifies only
            // when mCallBack is non-null.
            if (result.errCode == 0) {
                if (mCallBack != null) {
                    mCallBack.onComplete();
                    LogUtil.fi("WXPayMethod", "onComplete()");
                }
                notifyPayResult(ThirdPayResult.PAY_SUCCESS);
            } else {
                if (mCallBack != null) {
                    int errCode;
                    // Code -2 maps to error 1 and PAY_CANCEL; every other non-zero code maps to
                    // error 5 and PAY_FAIL.
                    if (result.errCode == ERR_CODE_CANCEL) {
                        errCode = 1;
                        notifyPayResult(ThirdPayResult.PAY_CANCEL);
                    } else {
                        errCode = 5;
                        notifyPayResult(ThirdPayResult.PAY_FAIL);
                    }
                    // errStr is passed through as received, even when null or empty.
                    mCallBack.onError(errCode, result.errStr);
                    LogUtil.fi("WXPayMethod", "onError code:  " + result.errCode + ", errStr: " + result.errStr);
                }
            }
        }
    };

    /**
     * 创建微信支付帮助类
     *
     * @param context
     */
    public WeixinPayMethod(Context context, int channelType) {
        super(context);
        mPayHelper = ThirdPayFactory.createWXPay(context);
        // The channel type is kept as given and reported by getChannelType.
        mChannelType = channelType;
    }

    //注册监听
    private void registerCallback() {
        mPayHelper.setPayCallback(wxCallback);
    }

    @Override
    public int getChannelType() {
        return mChannelType;
    }

    /**
     * 生成下单数据
     *
     * @param model
     * @return
     */
    private HashMap<String, Object> buildPayParams(WeixinPayModel model) {
        // Model values are copied under the request's key names as they are, nulls included;
        // businessType is always "1".
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", model.appId);
        params.put("partnerid", model.partnerId);
        params.put("prepayid", model.prepayId);
        params.put("noncestr", model.nonceStr);
        params.put("timestamp", model.timestamp);
        params.put("package", model.packageName);
        params.put("sign", model.sign);
        params.put("businessType", "1");
        return params;
    }

    @Override
    public <T> boolean checkParams(T ti) {
        PrepayInfo prepayData = (PrepayInfo) ti;

        // Only checks that weixinParams exists, not that its fields are set.
        if (prepayData == null || prepayData.weixinParams == null) {
            return false;
        }
        return true;
    }

    //校验是否支持支付
    @Override
    public <T> boolean checkPaySupport(T ti) {
        LogUtil.fi("WXPayMethod", "checkPaySupport");
        PrepayInfo prepayData = (PrepayInfo) ti;
        try {
            // A null weixinParams throws here; the catch prints the stack trace and rethrows, so
            // the caller still sees the failure.
            mAppId = prepayData.weixinParams.appId;
            mPayHelper.registerApp(mAppId);
            // The support check is called twice, once just for this log line.
            LogUtil.fi("WXPayMethod", "mPayHelper.isSupportPay() = " + mPayHelper.isPaySupportedCompat());
            boolean isSupportPay = mPayHelper.isPaySupportedCompat();
            if (!isSupportPay) {
                notifyPayResult(ThirdPayResult.NOT_SUPPORT);
            }
            return isSupportPay;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    //开始支付
    @Override
    public void doPay(PrepayInfo prepayData) {
        // The listener must be set before the request is sent, or the result would not reach
        // wxCallback.
        registerCallback();
        WeixinPayModel weixinParams = prepayData.weixinParams;
        LogUtil.fi("WXPayMethod", "dopay by WX");
        mPayHelper.sendPayRequest(buildPayParams(weixinParams));
    }

    //清理回调资源
    @Override
    public void release() {
        // The listener is cleared and the app unregistered before the base release runs.
        mPayHelper.clearCallback();
        mPayHelper.unregisterApp();
        super.release();
    }

    //查询状态
    //未实现
    @Override
    public int queryPayStatus() {
        // Always reports 0.
        return 0;
    }

}
