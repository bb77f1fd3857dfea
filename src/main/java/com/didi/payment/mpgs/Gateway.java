package com.didi.payment.mpgs;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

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
 * The card gateway (MPGS) client: puts the card fields into the gateway session of an order, and
 * opens the 3-D Secure page.
 */
public class Gateway {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private Region region = Region.ASIA_PACIFIC;

    public enum Region {
        ASIA_PACIFIC,
        EUROPE,
        NORTH_AMERICA
    }

    public Gateway setUrl(String url) {
        this.url = url;
        return this;
    }

    public Gateway setRegion(Region region) {
        this.region = region;
        return this;
    }

    /**
     * Updates the session of the order with the map's fields (PUT {url}/merchant/{m}/session/{o}).
     */
    public void updateSession(String merchantId, String orderId, GatewayMap map, final GatewayCallback callback) {
        JSONObject body = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                body.put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            deliverError(callback, e);
            return;
        }
        if (url == null) {
            deliverError(callback, new IllegalStateException("gateway url not set"));
            return;
        }
        Request request = new Request.Builder()
                .url(url + "/merchant/" + merchantId + "/session/" + orderId)
                .put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        deliverError(callback, new IOException("HTTP " + r.code()));
                        return;
                    }
                    final GatewayMap answer = new GatewayMap();
                    JSONObject json = new JSONObject(r.body() == null ? "{}" : r.body().string());
                    java.util.Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        answer.put(key, json.opt(key));
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(answer);
                            }
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, e);
                }
            }
        });
    }

    private void deliverError(final GatewayCallback callback, final Throwable t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(t);
                }
            }
        });
    }

    /**
     * Opens the 3-D Secure page the intent names with the bank's html (the page reads it as "html").
     */
    public static void start3DSecureActivity(Activity activity, String html, String title, Intent intent) {
        intent.putExtra(Gateway3DSecureActivity.EXTRA_HTML, html);
        activity.startActivity(intent);
    }
}
