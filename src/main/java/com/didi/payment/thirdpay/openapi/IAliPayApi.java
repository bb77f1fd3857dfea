/*
 * Declares the Alipay channel: an availability check, payment from a Context or an Activity,
 * authorization, a result callback and resource release.
 */
package com.didi.payment.thirdpay.openapi;

import android.app.Activity;
import android.content.Context;

public interface IAliPayApi {
    boolean isAvailable();

    /**
     * 发起支付
     */
    void payOrder(Context context, String reqData);

    /**
     * 设置支付结果回调
     */
    void setPayCallback(IAliPayCallback callback);

    /**
     * 授权
     */
    void authorize(Context context, String reqData);

    /**
     * 用于activity支付
     */
    void payOrderWithActivity(Activity activity, String orderInfo);


    /**
     *
     * 释放支付宝资源
     * */
    void release();

}
