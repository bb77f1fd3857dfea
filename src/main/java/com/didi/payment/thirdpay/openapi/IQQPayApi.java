package com.didi.payment.thirdpay.openapi;

import android.content.Context;

import java.util.HashMap;

/**
 * sendPayRequest returns void, so its outcome can reach the caller only through the IQQPayCallback
 * set with setPayCallback. clearCallback drops that callback.
 */
public interface IQQPayApi {
    /**
     * 清除回调接口
     */
    void clearCallback();

    /**
     * 是否已安装 QQ 应用
     */
    boolean isQQAppInstalled();

    /**
     * 是否已支持 qq api
     */
    boolean isPaySupported();


    /**
     * 是否支持qq 认证
     */
    boolean isSignSupported();

    /**
     * 打开小程序
     */
    void openMiniProgram(Context context, String url);

    /**
     * 发送支付请求
     */
    void sendPayRequest(HashMap<String, Object> params);

    /**
     * 设置回调接口
     */
    void setPayCallback(IQQPayCallback callback);

    /**
     * 注册到 qq
     */
    void registerApp(String appId);

    /**
     * 取消注册到 qq
     */
    void unregisterApp();
}
