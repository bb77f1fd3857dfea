package com.didi.didipay.pay.view;

/**
 * Told when the pay result view is closed.
 */
public interface IResultView {
    void close();
}
