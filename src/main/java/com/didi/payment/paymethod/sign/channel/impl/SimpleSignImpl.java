package com.didi.payment.paymethod.sign.channel.impl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.payment.base.router.ActivityLauncher;
import com.didi.payment.base.web.WebBrowserUtil;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.open.callback.Callback;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.global.GlobalPayMethodModel;
import com.didi.payment.paymethod.server.global.request.SignPollingQueryReq;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.paymethod.sign.channel.ISimpleSignChannel;
import com.didi.payment.paymethod.sign.channel.SignHelper;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;

/**
 * A channel signed on its web page and cancelled on its detail page.
 */
abstract class SimpleSignImpl implements ISimpleSignChannel {
    private final int channelId;

    SimpleSignImpl(int channelId) {
        this.channelId = channelId;
    }

    private static Context contextOf(HashMap<String, Object> params) {
        Object context = params.get("context");
        return context instanceof Fragment ? ((Fragment) context).getActivity() : (Context) context;
    }

    /** Opens the detail page, where the user removes the channel. */
    abstract void showDetail(Activity activity, String email, ActivityLauncher.Callback callback);

    /** Polls the sign status while the user signs on the web page. */
    abstract void poll(Activity activity, int pollingTimes, int pollingFrequency, SignCallback callback);

    @Override
    public void sign(HashMap<String, Object> params, final SignCallback callback) {
        final Context context = contextOf(params);
        if (!(context instanceof Activity)) {
            return;
        }
        Object bindType = params.get("bindType");
        new SignHelper(context).querySign(channelId, bindType instanceof Integer ? (Integer) bindType : 0, new SignHelper.SignResultCallback() {
            @Override
            public void onSuccess2(SignResult result) {
                WebBrowserUtil.startWebActivity(context, result.signUrl, null);
                poll((Activity) context, result.pollingTimes, result.pollingFrequency, callback);
            }

            @Override
            public void onError(int code, String errormsg) {
                callback.onResult(code, errormsg, null);
            }
        });
    }

    @Override
    public void cancelSign(HashMap<String, Object> params, final Callback callback) {
        Context context = contextOf(params);
        if (!(context instanceof Activity)) {
            return;
        }
        showDetail((Activity) context, (String) params.get("email"), new ActivityLauncher.Callback() {
            @Override
            public void onResult(int resultCode, android.content.Intent data) {
                callback.onResult(resultCode == Activity.RESULT_OK ? 0 : -1, null, null);
            }
        });
    }

    @Override
    public void querySignStatus(HashMap<String, Object> params, final Callback callback) {
        final Context context = contextOf(params);
        SignPollingQueryReq req = new SignPollingQueryReq();
        req.channelId = channelId;
        new GlobalPayMethodModel(context).querySignPolling(req, new RpcService.Callback<SignPollingQueryResp>() {
            @Override
            public void onSuccess(SignPollingQueryResp resp) {
                callback.onResult(resp.errNo == 0 && resp.status == 1 ? 0 : -3, resp.errNo == 0 ? resp.hintMsg : resp.errMsg, null);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onResult(-5, context.getString(R.string.paymethod_toast_network_failed), null);
            }
        });
    }
}
