/*
 * Entry point for starting a payment: callers get the single instance and call pay. pay checks its
 * inputs, stores the callback and launches DcepPayInfoActivity with the params. The stored
 * callback is read back through getCallback and cleared by destroy. Because the instance is a
 * static singleton, a callback stays referenced until destroy runs or a later pay replaces it.
 */
package com.garmetro.finance.dcep;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;

import com.garmetro.finance.dcep.util.DcepLogger;

import java.io.Serializable;

/**
 * 支付入口类
 */

@Keep
public class DcepTask {

    public static DcepTask getInstance() {
        return SingletonHolder.getIntance();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once under Java class-loading rules.
     */
    public static class SingletonHolder {
        private final static DcepTask INSTANCE = new DcepTask();

        private SingletonHolder() {
        }

        public static DcepTask getIntance() {
            return INSTANCE;
        }
    }

    private CallBack mCallback;

    public void destroy() {
        this.mCallback = null;
    }

    public CallBack getCallback() {
        return this.mCallback;
    }

    /**
     * Order matters. A null callback returns silently. With a callback, a null or finishing
     * activity or null params trigger onFail at once and nothing starts. Only after these checks
     * is the callback stored and the activity launched.
     */
    public void pay(Activity activity, DcepPayParams payParams, CallBack callback) {
        if (payParams != null) {
            DcepLogger.d("orderNo = %1s, merchantId = %2s, cityId = %3s, lng = %4s, lat = %5s," +
                            " channelId = %6s, version = %7s",
                    payParams.getOrderNo(),
                    payParams.getMerchantId(),
                    payParams.getCityId(),
                    payParams.getLng(),
                    payParams.getLat(),
                    payParams.getChannelId(),
                    BuildConfig.SDK_VERSION);
        }
        if (callback == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || payParams == null) {
            callback.onFail();
            return;
        }
        this.mCallback = callback;
        Intent intent = new Intent(activity, DcepPayInfoActivity.class);
        intent.putExtra(DcepPayParams.DCEP_PARAMS, payParams);
        activity.startActivity(intent);

    }

    public interface CallBack extends Serializable {
        void onSuccess();

        void onFail();

        void onCancel();
    }

    private DcepTask() {
    }
}
