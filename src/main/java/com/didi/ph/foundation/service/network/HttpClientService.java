package com.didi.ph.foundation.service.network;

import com.didi.ph.foundation.service.callback.Callback;
import com.didi.ph.foundation.service.callback.HttpCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

public interface HttpClientService {
    <T> void request(String url, String method, long timeoutMs, Map<String, Object> headers,
                     Map<String, Object> params, HttpCallback<T> callback, Type dataType);

    void download(String url, String dstFilePath, long timeoutMs, Callback<File> callback);

    void download(String url, long timeoutMs, Callback<byte[]> callback);

    void upload(String url, String filePath, String fileName, long timeoutMs, Map<String, Object> headers,
                Callback<String> callback);

    void upload(String url, File file, String fileName, long timeoutMs, Map<String, Object> headers,
                Callback<String> callback);
}
