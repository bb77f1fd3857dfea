package com.didi.hawaii.net;

import android.content.Context;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP for the map and navigation SDK, run on its worker threads. A reply that is not
 * 2xx has no body; a failed connection throws.
 */
public class NetUtil {

    public static class NetResponse {
        public byte[] bytResponse;
    }

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private static volatile String userAgent;

    /** The User-Agent every request of the SDK carries from now on. */
    public static void initNet(Context context, String agent) {
        userAgent = agent;
    }

    private static Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (userAgent != null && !userAgent.isEmpty()) {
            builder.header("User-Agent", userAgent);
        }
        return builder;
    }

    public static NetResponse doGet(String url) throws IOException {
        NetResponse result = new NetResponse();
        try (Response response = client.newCall(request(url).build()).execute()) {
            if (response.isSuccessful()) {
                result.bytResponse = response.body().bytes();
            }
        }
        return result;
    }

    public static NetResponse doPost(String url, byte[] body) throws IOException {
        return doPost(url, body, Collections.<String, String>emptyMap());
    }

    public static NetResponse doPost(String url, byte[] body, Map<String, String> headers) throws IOException {
        Request.Builder request = request(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), body));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        NetResponse result = new NetResponse();
        try (Response response = client.newCall(request.build()).execute()) {
            if (response.isSuccessful()) {
                result.bytResponse = response.body().bytes();
            }
        }
        return result;
    }

}
