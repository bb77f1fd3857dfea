package com.didi.didipay.pay.view;

/**
 * 设置高度接口
 */
public interface IResetHeight {
    /**
     * 重新设置高度
     */
    void resetHeight();
}
