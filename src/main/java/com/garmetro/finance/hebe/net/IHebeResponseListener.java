/*
 * HebeHttpManager calls onSuccess on a success code, onBizError with the parsed reply on other
 * codes, and onError on failure.
 */
package com.garmetro.finance.hebe.net;

/**
 * description: 接口回调
 */
public interface IHebeResponseListener<T> {
    void onSuccess(T response);

    void onError();

    /**
     * 业务错误回调
     */
    void onBizError(T response);
}
