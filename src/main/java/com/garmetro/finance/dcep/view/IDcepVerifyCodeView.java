package com.garmetro.finance.dcep.view;

/**
 * The code check of an e-CNY payment as its presenter drives it.
 */
public interface IDcepVerifyCodeView {
    void updateCountDown(int seconds);

    void showLoading();

    void onRequestError();

    void onRequestFailed(Object response, int type);

    void onRequestSuccess(Object response, int type);
}
