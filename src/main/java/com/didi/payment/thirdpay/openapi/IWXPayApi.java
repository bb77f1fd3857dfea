package com.didi.payment.thirdpay.openapi;

import java.util.HashMap;

/**
 * Support checks in WXZFFPayImpl return false until registerApp has run. Request methods return
 * void and report results only through the callback given to setPayCallback, which is shared
 * process-wide there.
 */
public interface IWXPayApi {
    /**
     * 清除回调接口
     */
    void clearCallback();

    /**
     * 是否已安装 微信 应用
     */
    boolean isWXAppInstalled();

    /**
     * 是否已支持 微信
     */
    boolean isPaySupported();


    /**
     * 兼容版 支付是否支持
     */
    boolean isPaySupportedCompat();

    /**
     * 唤醒小程序
     */
    void launchMiniProgram(String userName, int miniprogramType, String path);

    /**
     * 发送支付请求
     */
    void sendPayRequest(HashMap<String, Object> params);

    /**
     * HK 支付是否支持
     */
    boolean isHkPaySupported();

    /**
     * 支付分H5 跳转
     */
    void openBusinessView(String businessType, String query);

    /**
     * 微信支付分是否支持
     */
    boolean isEntrustSupported();

    /**
     * 设置回调接口
     */
    void setPayCallback(IWXPayCallback callback);


    /**
     * 签约支付分
     */
    void signEntrustWeb(String callbackUrl);


    /**
     * HK 支付
     */
    void payHk(HashMap<String, Object> params);

    /**
     * 注册到 微信
     */
    void registerApp(String appId);

    /**
     * 取消注册到 微信
     */
    void unregisterApp();

    /**
     * 在微信中打开网页
     */
    void openWebview(String actionUrl);

    /**
     * 已弃用，仅做检查并记录日志
     */
    void verifyDiscarded(String userName, int miniProgramType, String path);
}
