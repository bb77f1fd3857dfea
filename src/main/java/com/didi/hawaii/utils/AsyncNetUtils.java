package com.didi.hawaii.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts in the background and reports the outcome on the main thread: the body of a 2xx reply,
 * else the HTTP status (or -1 when no reply came) with the cause.
 */
public class AsyncNetUtils {

    public interface Callback {
        void onSuccess(byte[] response);

        void onFailed(int errNo, Exception e);
    }

    private static OkHttpClient client;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void init(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS).build();
        }
    }

    public static void doPost(String url, byte[] data, final Callback callback) {
        doPost(url, data, callback, Collections.<String, String>emptyMap());
    }

    public static void doPost(String url, byte[] data, final Callback callback, Map<String, String> headers) {
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-protobuf"), data));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        enqueue(request.build(), callback);
    }

    public static void doGet(String url, final Callback callback) {
        enqueue(new Request.Builder().url(url).build(), callback);
    }

    private static void enqueue(Request request, final Callback callback) {
        init(null);
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, -1, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        deliver(callback, 0, response.body().bytes(), null);
                    } else {
                        deliver(callback, response.code(), null, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliver(callback, -1, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final Callback callback, final int errNo, final byte[] body, final Exception e) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailed(errNo, e);
                }
            }
        });
    }
}
