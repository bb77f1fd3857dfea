package com.didi.payment.base.net;

public interface HttpCallback {
    void onSuccess(Object result);

    void onFailure(HttpError error);

    void onProgress(int progress);
}
