package com.didi.universal.pay.biz.ui;

/**
 * A cashier view; Action tells what the user did that starts a request.
 */
public interface IUniversalPayView {
    enum Action {
        GET_PAY_INFO,
        CLICK_PAY_BTN,
        CLICK_ERROR_DIALOG,
        GET_GUARANTY_INFO
    }
}
