package com.didi.payment.auth.open.feature.callback;

public interface VerifyCallback {
    void onSuccess(int method, String code);

    void onFailure(int method, int errorCode);
}
