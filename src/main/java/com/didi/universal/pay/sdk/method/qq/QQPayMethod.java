/*
 * Runs a payment through the mobile QQ open-pay API. checkParams confirms that the prepay data
 * carries qqParams. checkPaySupport then registers the app id and checks that QQ is installed and
 * supports "pay". doPay attaches qqCallback and launches a PayApi request built from those
 * parameters. qqCallback turns the QQ error code into calls on mCallBack and notifyPayResult, and
 * release detaches the listener and unregisters the app.
 */
package com.didi.universal.pay.sdk.method.qq;

import android.content.Context;

import com.didi.payment.thirdpay.channel.qq.QQPayResult;
import com.didi.payment.thirdpay.openapi.IQQPayApi;
import com.didi.payment.thirdpay.openapi.IQQPayCallback;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didi.sdk.util.TextUtil;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.QQPayModel;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * 支付方式: QQ支付
 */

public class QQPayMethod<T extends PrepayInfo> extends PayMethod {

    //错误码: 支付失败
    private static final int ERR_CODE_FAIL = -1;
    //回调Scheme前缀
    private static final String CALLBACK_SCHEME_PREFIX = "qwalletpay";

    /**
     * Static, so every instance shares it; each doPay takes the current value and advances it, so
     * the first request gets serial "1" and the next "2".
     */
    private static int serialCounter = 1;

    private IQQPayApi mQQPayHelper;

    //回调监听
    private IQQPayCallback qqCallback = new IQQPayCallback() {
        @Override
        public void onPayResult(QQPayResult result) {
            // Code 0 gives onComplete and PAY_SUCCESS, code -1 gives onError(1, errStr) and
            // PAY_FAIL, and any other code gives onError(5, errStr) and PAY_FAIL; notifyPayResult
            // runs even when mCallBack is null.
            int errCode = result.errCode;
            if (errCode == 0) {
                if (mCallBack != null) {
                    mCallBack.onComplete();
                }
                notifyPayResult(ThirdPayResult.PAY_SUCCESS);
            } else if (errCode == ERR_CODE_FAIL) {
                if (mCallBack != null) {
                    mCallBack.onError(1, result.errStr);
                }
                notifyPayResult(ThirdPayResult.PAY_FAIL);
            } else {
                if (mCallBack != null) {
                    mCallBack.onError(5, result.errStr);
                }
                notifyPayResult(ThirdPayResult.PAY_FAIL);
            }
        }
    };


    /**
     * 创建QQ支付帮助类
     *
     * @param context
     */
    public QQPayMethod(Context context) {
        super(context);
        // One helper per instance; the app registration, the listener and release all go through
        // it.
        mQQPayHelper = ThirdPayFactory.createQQPay(context);
    }

    private IOpenApi getOpenApi(Context context, String appId) {
        return OpenApiFactory.getInstance(context, appId);
    }

    //注册监听
    private void registerCallback() {
        mQQPayHelper.setPayCallback(qqCallback);
    }

    @Override
    public int getChannelType() {
        return 132;
    }

    private boolean checkQQSupport(Context context, String appid) {
        // Stores the app id as a side effect and registers it with the helper before QQ itself is
        // checked.
        this.mAppId = appid;
        mQQPayHelper.registerApp(appid);
        IOpenApi api = getOpenApi(context, appid);
        boolean isInstalled = api.isMobileQQInstalled();
        boolean isSupported = api.isMobileQQSupportApi("pay");
        // If QQ is missing or lacks the "pay" API, NOT_SUPPORT is reported here and the caller
        // gets false.
        if (!isInstalled || !isSupported) {
            notifyPayResult(ThirdPayResult.NOT_SUPPORT);
            return false;
        }
        return true;
    }

    @Override
    public <T> boolean checkParams(T ti) {
        PrepayInfo prepayData = (PrepayInfo) ti;

        // Only checks that qqParams exists, not that its fields are set.
        if (prepayData == null || prepayData.qqParams == null) {
            return false;
        }
        return true;
    }

    //校验是否支持支付
    @Override
    public <T> boolean checkPaySupport(T ti) {
        PrepayInfo prepayData = (PrepayInfo) ti;
        // qqParams is read without a null check, so checkParams must have passed first.
        QQPayModel qqParams = prepayData.qqParams;
        return checkQQSupport(mContext, qqParams.appId);
    }

    //开始支付
    @Override
    public void doPay(PrepayInfo prepayData) {
        // The listener must be set before the request is launched, or the result would not reach
        // qqCallback.
        registerCallback();
        QQPayModel qqParams = prepayData.qqParams;
        String tokenId = qqParams.tokenId;
        String bargainorId = qqParams.bargainorId;
        String sig = qqParams.sign;
        String nonse = qqParams.nonce;
        PayApi api = new PayApi();
        // An empty appId leaves PayApi's own appId field unchanged.
        if (!TextUtil.isEmpty(qqParams.appId)) {
            api.appId = qqParams.appId;
        }
        api.serialNumber = serialCounter++ + "";
        // The scheme is the prefix plus the app id, so app id "123" gives "qwalletpay123".
        api.callbackScheme = CALLBACK_SCHEME_PREFIX + api.appId;
        api.pubAcc = "";
        api.pubAccHint = "";
        api.nonce = nonse;
        api.tokenId = tokenId;
        api.bargainorId = bargainorId;
        api.sig = sig;
        api.sigType = "HMAC-SHA1";
        // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
        api.timeStamp = System.currentTimeMillis() / 1000L;
        // If PayApi rejects its fields, nothing is launched and no result is notified.
        if (api.checkParams()) {
            IOpenApi ioApi = getOpenApi(mContext, api.appId);
            ioApi.execApi(api);
        }
    }

    //清理回调资源
    @Override
    public void release() {
        // The base release runs first here, then the listener is cleared and the app unregistered.
        super.release();
        mQQPayHelper.clearCallback();
        mQQPayHelper.unregisterApp();
    }

    //查询状态
    @Override
    public int queryPayStatus() {
        // Always reports 0.
        return 0;
    }
}
