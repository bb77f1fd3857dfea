/*
 * Starts a payment and keeps the state for it on one shared instance. pay() checks the context and
 * sets up tracking and the API. It then tags the params with the "checkstand" channel, clears the
 * shared cache, and stores the params both here and in DidipayCache. Last, it launches
 * DidipayMainActivity with the params as an extra. The caller's callback is wrapped so that each
 * outcome also records a tracking event. Later screens reach the wrapper through getPayListener(),
 * and clearCallback() drops it.
 */
package com.didi.didipay.pay;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.RavenTrackUtils;
import com.didi.didipay.pay.util.RavenUtils;

import java.io.Serializable;

@Keep
public class DidipayTask {
    private static final String TAG = "DidipayTask";

    /**
     * Created eagerly when the class loads; getInstance() only returns it, so every caller shares
     * one callback and one set of params.
     */
    private static DidipayTask instance = new DidipayTask();
    /**
     * Holds the tracking wrapper, not the caller's callback. It is null before the first pay() and
     * after clearCallback().
     */
    private CallBack mCallback;
    private DDPSDKPayParams mPayParams;

    private DidipayTask() {

    }

    public static synchronized DidipayTask getInstance() {
        return instance;
    }

    /**
     * init payment callback
     * @param context app context
     * @param callBack Callback
     */
    private void initPayCallback(final Context context, final CallBack callBack) {
        // The wrapper reads the mPayParams field at the moment an outcome fires, not when it is
        // built. Each event therefore tracks the params stored later in pay(). When the caller
        // passed a null callback, the outcome is still tracked.
        mCallback = new CallBack() {
            @Override
            public void onFailed() {
                if (callBack != null) {
                    callBack.onFailed();
                }
                RavenTrackUtils.buildTrackParams(context, mPayParams, "DidipayTask_pay_onFailed");
            }

            @Override
            public void onCancel() {
                if (callBack != null) {
                    callBack.onCancel();
                }
                RavenTrackUtils.buildTrackParams(context, mPayParams, "DidipayTask_pay_onCancel");
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
                RavenTrackUtils.buildTrackParams(context, mPayParams, "DidipayTask_pay_onSuccess");
            }
        };
    }

    /**
     * clear callback
     */
    public void clearCallback() {
        mCallback = null;
    }

    /**
     * pay callback
     */
    public CallBack getPayListener() {
        // Returns the wrapper built by the last pay(), or null if none was made or clearCallback()
        // ran.
        return mCallback;
    }

    /**
     * pay params
     */
    public DDPSDKPayParams getPayParams() {
        return mPayParams;
    }

    /**
     * Initiate payment
     * @param context app context
     * @param mPayParams params
     * @param callBack pay callback
     */
    public void pay(Context context, final DDPSDKPayParams mPayParams, CallBack callBack) {
        // With a null context nothing is initialised or stored, no screen opens, and no callback
        // method is ever called.
        if (context == null) {
            DidipayLog.logError(TAG, "context is null");
            return;
        }
        RavenUtils.init(context);
        DidipayAPI.init(context);

        OmegaUtils.checkChannelId(DidipayUtils.getChannelId(context), mPayParams);
        // The wrapper replaces any callback left from an earlier pay().
        initPayCallback(context, callBack);
        // Only one field gets the "checkstand" tag, chosen in order: the utm info if present, else
        // sourceChannel when sourceApp is set, else the "utmCampaign" key in extInfo. For example,
        // params with sourceApp set and no utm info get sourceChannel = "checkstand". If all three
        // are null, nothing is tagged.
        if (mPayParams.getUtmInfo() != null) {
            mPayParams.getUtmInfo().setChannel("checkstand");
        } else if (mPayParams.sourceApp != null) {
            mPayParams.sourceChannel = "checkstand";
        } else if (mPayParams.extInfo != null) {
            mPayParams.extInfo.put("utmCampaign", "checkstand");
        }
        //clear last cache
        DidipayCache.getInstance().reset();
        // Stored only after the cache reset, so the cache keeps just this payment's params.
        this.mPayParams = mPayParams;
        DidipayCache.getInstance().setPayParams(mPayParams);
        Intent intent = new Intent(context, DidipayMainActivity.class);
        // A context that is not an Activity, such as the application context, can only start an
        // activity with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // DidipayMainActivity reads this same key and finishes at once if it finds no params under
        // it.
        intent.putExtra("didipay_didipayparams", mPayParams);
        context.startActivity(intent);
        RavenTrackUtils.buildTrackParams(context, mPayParams, "DidipayTask_pay_Start");
    }

    public interface CallBack extends Serializable {
        void onSuccess();
        void onFailed();
        void onCancel();
    }
}
