package com.didichuxing.diface;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;

/**
 * Face verification against the face service (base URL from the setting "diface.server.url"); the
 * verdict comes on the main thread.
 */
public class DiFace {

    public interface IDiFaceCallback {
        void onResult(DiFaceResult result);
    }

    public static final String URL_SETTING = "diface.server.url";
    private static volatile DiFaceConfig config;

    /** Sets up verification. */
    public static void initialize(DiFaceConfig c) {
        config = c;
    }

    /** Starts a verification. */
    public static void startFaceRecognition(DiFaceParam param, IDiFaceCallback callback) {
        String session = param == null ? null : param.getSessionId();
        if (param == null || TextUtils.isEmpty(param.getToken())) {
            deliver(callback, new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM, session));
            return;
        }
        String url = System.getProperty(URL_SETTING);
        if (config == null || TextUtils.isEmpty(url)) {
            deliver(callback, new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVICE_UNAVAILABLE, session));
            return;
        }
        DiFaceFacade.getInstance().start(config.getContext(), param, callback);
    }

    public static void deliver(final IDiFaceCallback callback, final DiFaceResult result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
