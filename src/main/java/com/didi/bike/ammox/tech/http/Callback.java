package com.didi.bike.ammox.tech.http;

public interface Callback {
    void onSuccess(String response);

    void onFailure(String message);
}
