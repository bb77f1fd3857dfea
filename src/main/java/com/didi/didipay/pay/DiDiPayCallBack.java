package com.didi.didipay.pay;

/**
 * The outcome of a wallet payment.
 */
public interface DiDiPayCallBack {
    void onSuccess();

    void onFailed();

    void onCancel();
}
