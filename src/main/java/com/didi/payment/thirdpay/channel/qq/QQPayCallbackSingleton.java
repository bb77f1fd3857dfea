/*
 * Holds the QQ app id and pay callback in one instance fetched through SingletonHolder. QQPayImpl
 * writes both values, and QQPayEntryActivity, which the system creates, reads them, so the two
 * share state without referring to each other.
 */
package com.didi.payment.thirdpay.channel.qq;

import com.didi.payment.thirdpay.openapi.IQQPayCallback;
import com.didi.payment.thirdpay.util.SingletonHolder;

public class QQPayCallbackSingleton {
    private String appId;
    private IQQPayCallback callback;

    private QQPayCallbackSingleton() {}

    public static QQPayCallbackSingleton getInstance() {
        return SingletonHolder.getInstance(QQPayCallbackSingleton.class);
    }

    public static void release() {
        SingletonHolder.removeInstance(QQPayCallbackSingleton.class);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public IQQPayCallback getCallback() {
        return callback;
    }

    public void setCallback(IQQPayCallback callback) {
        this.callback = callback;
    }
}
