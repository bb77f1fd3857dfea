package com.didi.didipay.pay.net;

import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.payment.base.domain.UPBaseUrlFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to the wallet server (UPBaseUrlFactory's primary host + the DidipayUrl path) and
 * reads the JSON answer into the given type, off the main thread.
 */
class DidipayWalletClient {
    static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    interface Answer<T> {
        void onAnswer(T response);

        void onError(int code, String msg);
    }

    static String url(String path) {
        String host = UPBaseUrlFactory.create(0).getPrimaryUrl();
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + (path.startsWith("/") ? path : "/" + path);
    }

    static <T> void post(final String path, final Map<String, String> params, final Class<T> type, final Answer<T> answer) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
                Request request = new Request.Builder().url(url(path)).post(form.build()).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        answer.onError(response.code(), "HTTP " + response.code());
                        return;
                    }
                    String body = response.body().string();
                    T parsed = type == DidipayVerifyBaseResponse.class
                            ? type.cast(DidipayVerifyBaseResponse.fromJson(body)) : GSON.fromJson(body, type);
                    if (parsed == null) {
                        answer.onError(-1, "empty answer");
                    } else {
                        answer.onAnswer(parsed);
                    }
                } catch (IOException | RuntimeException | org.json.JSONException e) {
                    answer.onError(-1, e.getMessage());
                }
            }
        });
    }
}
