package com.didi.didipay.pay.model.pay;

/**
 * The outcome of a wallet page: success, failure, cancel or unknown (the server did not say).
 */
public enum DDPSDKCode {
    DDPSDKCodeSuccess(0),
    DDPSDKCodeFail(1),
    DDPSDKCodeCancel(2),
    DDPSDKCodeUnknow(3);

    private final int code;

    DDPSDKCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
