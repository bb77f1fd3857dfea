/*
 * Routes sign, cancel and status-query requests by channel. Channel ids 182 and 183 go to a simple
 * channel from SignChannelFactory that takes a HashMap of arguments. Every other id goes to a full
 * channel or, for signing, to SignHelperFragment. Each method first returns silently if any
 * argument is null, so the callback is not called in that case.
 */
package com.didi.payment.paymethod.impl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.open.ISignApi;
import com.didi.payment.paymethod.open.callback.Callback;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.CancelSignParam;
import com.didi.payment.paymethod.open.param.QuerySignStatusParam;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.sign.channel.SignChannelFactory;
import com.didi.payment.paymethod.sign.fragment.SignHelperFragment;

import java.util.HashMap;

/**
 * 签约模块默认接入实现
 */
@Keep
public class SignApiImpl implements ISignApi {

    @Override
    public void cancelSign(@NonNull Context context, @NonNull CancelSignParam param, Callback callback) {
        // @NonNull is not enforced at runtime, hence these checks; a null callback aborts the
        // whole operation too.
        if (context == null || param == null || callback == null) {
            return;
        }
        if (param.channelId == 182
                || param.channelId == 183) {
            HashMap<String, Object> signParams = new HashMap<>();
            // Only the context and email are passed to a simple channel; cmbParam and signScene
            // are used only on the full path.
            signParams.put("context", context);
            signParams.put("email", param.email);
            //简单签约渠道
            SignChannelFactory.createSimpleChannel(param.channelId).cancelSign(signParams, callback);
        } else {
            //完整签约渠道
            SignChannelFactory.createChannel(context, param.channelId).unsign(param.cmbParam, param.signScene, callback);
        }
    }

    @Override
    public void querySignStatus(@NonNull Context context, @NonNull QuerySignStatusParam param, Callback callback) {
        if (context == null || param == null || callback == null) {
            return;
        }
        if (param.channelId == 182
                || param.channelId == 183) {
            HashMap<String, Object> queryParams = new HashMap<>();
            // A status query on a simple channel carries the context alone.
            queryParams.put("context", context);
            //简单签约渠道
            SignChannelFactory.createSimpleChannel(param.channelId).querySignStatus(queryParams, callback);
        } else {
            //完整签约渠道
            SignChannelFactory.createChannel(context, param.channelId).querySignStatus(param.cmbParam, param.signScene, callback);
        }
    }

    @Override
    public void sign(@NonNull Activity activity, @NonNull SignParam param, SignCallback callback) {
        if (activity == null || param == null || callback == null) {
            return;
        }
        if (param.channelId == 182
                || param.channelId == 183) {
            HashMap<String, Object> signParams = new HashMap<>();
            signParams.put("context", activity);
            // Simple-channel signing passes the Activity under "context" together with bindType;
            // on the full path the whole SignParam goes to SignHelperFragment instead.
            signParams.put("bindType", param.bindType);
            //简单签约渠道
            SignChannelFactory.createSimpleChannel(param.channelId).sign(signParams, callback);
        } else {
            //完整签约渠道
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                // Reached only for a FragmentActivity; any other Activity on a full channel
                // returns without starting a sign or calling the callback.
                SignHelperFragment.startSign(fragmentActivity, param, callback);
            }
        }
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam param, SignCallback callback) {
        if (fragment == null || param == null || callback == null) {
            return;
        }
        if (param.channelId == 182
                || param.channelId == 183) {
            HashMap<String, Object> signParams = new HashMap<>();
            // Here the "context" value is the Fragment itself, not a Context, unlike the Activity
            // overload.
            signParams.put("context", fragment);
            signParams.put("bindType", param.bindType);
            //简单签约渠道
            SignChannelFactory.createSimpleChannel(param.channelId).sign(signParams, callback);
        } else {
            //完整签约渠道
            FragmentActivity activity = fragment.getActivity();
            // fragment.getActivity() returns null when the fragment is not attached, and that
            // value is passed to startSign unchecked.
            SignHelperFragment.startSign(activity, param, callback);
        }
    }
}
