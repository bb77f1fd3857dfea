package com.didi.payment.base.net;

import android.content.Context;

import java.util.Map;

public interface IHttpManager {
    void init(Context context, HttpConfig config);

    void post(String url, Map<String, String> headers, Map<String, Object> queryParams, Map<String, Object> bodyParams, HttpCallback callback);

    void get(String url, Map<String, String> headers, Map<String, Object> queryParams, HttpCallback callback);

    void postForm(String url, Map<String, String> headers, Map<String, Object> bodyParams, HttpCallback callback);

    void download(String url, String fileName, DownCallback callback);

    void getSimple(String url, Map<String, String> headers, Map<String, Object> queryParams, HttpCallback callback);
}
