/*
 * Opens a WeChat business view from the prepay data's wxscore_params. checkParams confirms those
 * parameters exist, and checkPaySupport registers their appid and asks the helper whether payment
 * is supported. doPay attaches wxCallback, builds a URL-encoded query string and passes it with
 * the business type to openBusinessView. wxCallback turns the result into calls on mCallBack and
 * notifyPayResult. The channel type comes from the constructor and is returned unchanged.
 */
package com.didi.universal.pay.sdk.method.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.thirdpay.channel.wx.WXPayResult;
import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didi.universal.pay.sdk.R;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.WxscoreParams;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付方式: 微信支付
 */

public class WXZFFPayMethod<T extends PrepayInfo> extends PayMethod {

    //错误码: 取消
    private static final int ERR_CODE_CANCEL = -2;

    private IWXPayApi mPayHelper;

    private int mChannelType;

    //回调监听
    private IWXPayCallback wxCallback = new IWXPayCallback() {
        @Override
        public void onPayResult(WXPayResult result) {
            // Success always notifies PAY_SUCCESS, but the failure and cancel branch notifies only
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

                    // An empty or null errStr is replaced by a string resource, so onError always
                    // gets a message.
                    if (!TextUtils.isEmpty(result.errStr)) {
                        mCallBack.onError(errCode, result.errStr);
                    } else {
                        mCallBack.onError(errCode, mContext.getResources().getString(R.string.universal_guaranty_err_loop_timeout));
                    }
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
    public WXZFFPayMethod(Context context, int channelType) {
        super(context);
        mPayHelper = ThirdPayFactory.createWXPay(context);
        // Kept as given and reported by getChannelType.
        mChannelType = channelType;
    }

    //注册监听
    private void registerCallback() {
        mPayHelper.setPayCallback(wxCallback);
    }

    private String urlEncode(String value) {
        // Null or empty input gives "", so a missing field still produces "key=".
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // Encodes for form data, so "a&b=c" becomes "a%26b%3Dc" and a space becomes "+".
            return URLEncoder.encode(new String(value.getBytes(), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is unavailable; the raw value is then used unencoded.
        return value;
    }

    @Override
    public int getChannelType() {
        return mChannelType;
    }

    @Override
    public <T> boolean checkParams(T ti) {
        PrepayInfo prepayData = (PrepayInfo) ti;

        if (prepayData == null || prepayData.wxscore_params == null) {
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
            // A null wxscore_params throws here; the catch prints the stack trace and rethrows, so
            // the caller still sees the failure.
            mAppId = prepayData.wxscore_params.appid;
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
        // The listener must be set before the view opens, or the result would not reach
        // wxCallback.
        registerCallback();
        WxscoreParams wxscoreParams = prepayData.wxscore_params;

        // The keys keep a fixed order, and each value is encoded so an "&" or "=" inside a value
        // cannot split the fields. For example:
        // mch_id=1&package=p&timestamp=1700000000&nonce_str=n&sign_type=t&sign=s.
        String wxPayParams =
                "mch_id=" + urlEncode(wxscoreParams.mch_id) +
                        "&package=" + urlEncode(wxscoreParams.mMackage) +
                        "&timestamp=" + urlEncode(wxscoreParams.timestamp) +
                        "&nonce_str=" + urlEncode(wxscoreParams.nonce_str) +
                        "&sign_type=" + urlEncode(wxscoreParams.sign_type) +
                        "&sign=" + urlEncode(wxscoreParams.sign);

        // The business type goes through unencoded; only the query string values are encoded.
        mPayHelper.openBusinessView(wxscoreParams.miniprogram_businesstype, wxPayParams);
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
