package com.didi.universal.pay.biz.manager.impl;

import com.didi.universal.pay.sdk.net.model.Error;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The cashier server: pay info, prepay and the order's pay status. Its address is the
 * "universal.pay.host" setting (a system property).
 */
public class UniversalPayServer {
    public static final String HOST_SETTING = "universal.pay.host";
    private static final String DEFAULT_HOST = "https://pay.example";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static String host() {
        return System.getProperty(HOST_SETTING, DEFAULT_HOST);
    }

    /**
     * Posts the params as JSON to host + path; answers the "data" object of a reply with code 0,
     * else throws with the reply's code and msg.
     */
    public JSONObject post(String path, Map<String, Object> params) throws ServerException {
        JSONObject body = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                body.put(e.getKey(), e.getValue());
            }
            Request request = new Request.Builder()
                    .url(host() + path)
                    .post(RequestBody.create(JSON, body.toString()))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new ServerException(new Error(-1, "HTTP " + response.code()));
                }
                JSONObject reply = new JSONObject(response.body().string());
                int code = reply.optInt("code", -1);
                if (code != 0) {
                    throw new ServerException(new Error(code, reply.optString("msg")));
                }
                JSONObject data = reply.optJSONObject("data");
                return data == null ? new JSONObject() : data;
            }
        } catch (IOException | org.json.JSONException e) {
            throw new ServerException(new Error(-1, e.getMessage()));
        }
    }

    public static class ServerException extends Exception {
        public final Error error;

        public ServerException(Error error) {
            super(error.msg);
            this.error = error;
        }
    }
}
