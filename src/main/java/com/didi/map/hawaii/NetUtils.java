package com.didi.map.hawaii;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts the same-route protobuf requests and returns the response bytes.
 */
public class NetUtils {
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");
    private static volatile OkHttpClient client;
    private static volatile Context appContext;

    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static boolean isInited() {
        return client != null;
    }

    /**
     * POSTs data to url; null on any non-2xx answer.
     */
    public static byte[] post(String url, byte[] data) throws IOException {
        if (client == null) {
            init(appContext);
        }
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", DidiSCTXUrls.USER_AGENT)
                .post(RequestBody.create(PROTOBUF, data == null ? new byte[0] : data))
                .build();
        Response response = client.newCall(request).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            return body.bytes();
        } finally {
            response.close();
        }
    }
}
