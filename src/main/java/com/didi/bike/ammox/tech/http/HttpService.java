package com.didi.bike.ammox.tech.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.didi.bike.ammox.AmmoxService;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Plain HTTP over OkHttp; callbacks arrive on the main thread.
 */
public class HttpService implements AmmoxService {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * GET url with params added to its query.
     */
    public void request(String url, Map<String, ?> params, Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverFailure(callback, "bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        enqueue(new okhttp3.Request.Builder().url(builder.build()).get().build(), callback);
    }

    /**
     * Blocking GET (not on the main thread) of url with params and headers; null when it fails.
     */
    public Response execute(String url, Map<String, ?> params, Map<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(builder.build()).get();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.addHeader(e.getKey(), e.getValue());
            }
        }
        try {
            okhttp3.Response response = client.newCall(request.build()).execute();
            return new Response(response.code(), response.body() != null ? response.body().byteStream() : null);
        } catch (IOException e) {
            return null;
        }
    }

    /** Fetches url (GET, or POST of body when one is given) on this thread; null when it fails. */
    public Response download(String url, String body, List<Pair<String, String>> headers) {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url);
        if (body != null && !body.isEmpty()) {
            request.post(RequestBody.create(MediaType.parse("application/json"), body));
        }
        if (headers != null) {
            for (Pair<String, String> h : headers) {
                request.addHeader(h.first, h.second);
            }
        }
        try {
            okhttp3.Response response = client.newCall(request.build()).execute();
            return new Response(response.code(), response.body() != null ? response.body().byteStream() : null);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public void get(String url, List<Pair<String, String>> headers, Callback callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).get();
        addHeaders(builder, headers);
        enqueue(builder.build(), callback);
    }

    public void post(String url, String body, List<Pair<String, String>> headers, Callback callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url)
                .post(RequestBody.create(JSON, body == null ? "" : body));
        addHeaders(builder, headers);
        enqueue(builder.build(), callback);
    }

    private static void addHeaders(okhttp3.Request.Builder builder, List<Pair<String, String>> headers) {
        if (headers == null) {
            return;
        }
        for (Pair<String, String> header : headers) {
            builder.addHeader(header.first, header.second);
        }
    }

    private void enqueue(okhttp3.Request request, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    deliverFailure(callback, response.code() + " " + body);
                    return;
                }
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(body);
                    }
                });
            }
        });
    }

    private void deliverFailure(final Callback callback, final String message) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onFailure(message);
            }
        });
    }
}
