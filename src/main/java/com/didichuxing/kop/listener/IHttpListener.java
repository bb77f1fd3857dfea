package com.didichuxing.kop.listener;

import com.didichuxing.kop.ErrorBean;

/**
 * @Description: <http请求回调>
 */
public interface IHttpListener<V> {

    /**
     * 成功结果回调
     *
     * @param result 结果回调
     */
    void onSuccess(V result);

    /**
     * 错误回调
     *
     * @param errorBean 错误结果回调
     */
    void onFailure(ErrorBean errorBean);

}
