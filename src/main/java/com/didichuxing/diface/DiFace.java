package com.didichuxing.diface;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.diface.core.DiFaceResult;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Face verification: sends the request to the verification service (URL from the setting
 * "diface.server.url") and reports its verdict on the main thread.
 */
public class DiFace {

    public interface IDiFaceCallback {
        void a(DiFaceResult result);
    }

    public static final String URL_SETTING = "diface.server.url";
    private static volatile DiFaceConfig config;
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /** Sets up verification. */
    public static void b(DiFaceConfig c) {
        config = c;
    }

    /** Starts a verification. */
    public static void c(final DiFaceParam param, final IDiFaceCallback callback) {
        final String session = param == null ? null : param.getSessionId();
        if (param == null || TextUtils.isEmpty(param.getToken())) {
            deliver(callback, new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM, session));
            return;
        }
        final String url = System.getProperty(URL_SETTING);
        if (config == null || TextUtils.isEmpty(url)) {
            deliver(callback, new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVICE_UNAVAILABLE, session));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DiFaceResult.ResultCode code;
                try {
                    JSONObject body = new JSONObject();
                    body.put("bizCode", param.getClientSource());
                    body.put("token", param.getToken());
                    body.put("sessionId", session);
                    body.put("extra", param.getExtra());
                    Request request = new Request.Builder().url(url)
                            .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
                    Response response = CLIENT.newCall(request).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            code = DiFaceResult.ResultCode.FAILED_NETWORK;
                        } else {
                            int c = new JSONObject(response.body().string()).optInt("code", -1);
                            code = c == 0 ? DiFaceResult.ResultCode.SUCCESS : DiFaceResult.ResultCode.FAILED_VERIFY;
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    code = DiFaceResult.ResultCode.FAILED_NETWORK;
                }
                deliver(callback, new DiFaceResult(code, session));
            }
        }, "diface").start();
    }

    private static void deliver(final IDiFaceCallback callback, final DiFaceResult result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }
}
