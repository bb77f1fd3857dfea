package com.didi.mait.sdk.http;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP of the bundle SDK (OkHttp): JSON posts, gets and file downloads with progress.
 */
public class HttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    private static final Gson GSON = new Gson();

    public static void get(String url, final HttpCallback<String> callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFailed(e);
            }
            return;
        }
        enqueue(request, callback);
    }

    public static void post(String url, Map<String, String> headers, Map<String, Object> params, final HttpCallback<String> callback) {
        Request.Builder b;
        try {
            b = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json"), GSON.toJson(params)));
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFailed(e);
            }
            return;
        }
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getValue() != null) {
                    b.header(h.getKey(), h.getValue());
                }
            }
        }
        enqueue(b.build(), callback);
    }

    private static void enqueue(Request request, final HttpCallback<String> callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    if (callback != null) {
                        callback.onSucceed(body);
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailed(e);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Downloads to the file (kept when it exists, unless forced). */
    public static Call downloadFile(final String url, final String savePath, boolean forceDownload, final DownloadCallback callback) {
        final File target = new File(savePath);
        if (!forceDownload && target.isFile() && target.length() > 0) {
            callback.onSucceed(target);
            return null;
        }
        callback.onStart();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailed(e);
            return null;
        }
        Call call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                callback.onProgress(done * 1f / total);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    callback.onSucceed(target);
                } catch (Exception e) {
                    target.delete();
                    callback.onFailed(e);
                } finally {
                    response.close();
                }
            }
        });
        return call;
    }
}
