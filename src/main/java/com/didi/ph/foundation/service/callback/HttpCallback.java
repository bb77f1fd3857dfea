package com.didi.ph.foundation.service.callback;

public interface HttpCallback<T> {
    void onResult(HttpResponse<T> response);
}
