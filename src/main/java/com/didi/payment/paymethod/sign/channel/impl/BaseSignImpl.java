package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.base.web.WebBrowserUtil;
import com.didi.payment.paymethod.R;
import com.didi.payment.paymethod.open.callback.Callback;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.sign.channel.ISignChannel;
import com.didi.payment.paymethod.sign.channel.SignHelper;

/**
 * A full sign channel: asks the server for the channel's sign url, opens it, and once the user is
 * back (setResultCode) polls the server for the sign status. The server decides the result.
 */
public class BaseSignImpl implements ISignChannel {
    protected final Context context;
    protected final int channelId;
    protected final SignHelper signHelper;
    protected Fragment fragment;
    protected SignParam signParam;
    protected SignCallback callback;

    public BaseSignImpl(Context context, int channelId) {
        this.context = context;
        this.channelId = channelId;
        this.signHelper = new SignHelper(context);
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCallback callback) {
        this.fragment = fragment;
        this.signParam = signParam;
        this.callback = callback;
        signHelper.querySign(channelId, signParam.bindType, new SignHelper.SignResultCallback() {
            @Override
            public void onSuccess2(SignResult result) {
                if (TextUtils.isEmpty(result.signUrl)) {
                    onResult(-2, context.getString(R.string.paymethod_dialog_sign_failed), null);
                } else {
                    launch(result.signUrl);
                }
            }

            @Override
            public void onError(int code, String errormsg) {
                onResult(code, errormsg, null);
            }
        });
    }

    /**
     * Opens the channel's sign page; the default is the payment web page.
     */
    protected void launch(String signUrl) {
        WebBrowserUtil.startWebActivity(fragment.getActivity(), signUrl, null);
    }

    protected void onResult(int code, String msg, String data) {
        if (callback != null) {
            callback.onResult(code, msg, data);
        }
    }

    @Override
    public void setResultCode(int result) {
        signHelper.startPollingByType(channelId, new Callback() {
            @Override
            public void onResult(int code, String msg, String data) {
                BaseSignImpl.this.onResult(code, msg, data);
            }
        });
    }

    @Override
    public void unsign(int cardType, String cardThird, Callback callback) {
        signHelper.cancelSign(channelId, cardType, cardThird, callback);
    }

    @Override
    public void cancelSign() {
        signHelper.release();
    }

    @Override
    public void querySignStatus(int cardType, String cardThird, Callback callback) {
        signHelper.startPolling(channelId, cardType, cardThird, callback);
    }

    @Override
    public void release() {
        signHelper.release();
    }
}
