package com.didi.payment.base.net;

public interface DownCallback {
    void onSuccess();

    void onFailure();

    void onProgress(int progress);
}
