package com.didi.payment.auth.open;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.payment.auth.api.verify.bean.OpenidBean;
import com.didi.payment.auth.feature.verify.view.VerifyDialogFragment;
import com.didi.payment.auth.open.api.IVerifyApi;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.callback.VerifyOpenidCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class DidiAuthFactory {
    private static final DidiAuthFactory INSTANCE = new DidiAuthFactory();

    public static DidiAuthFactory getInstance() {
        return INSTANCE;
    }

    public static IVerifyApi getVerifyApi(Context context) {
        return new VerifyApiImpl(context);
    }

    /** Shows the verify dialog over the activity; the callback hears the method the user verified with. */
    public void showVerifyDialog(Activity activity, VerifyParam verifyParam, VerifyCallback callback) {
        VerifyDialogFragment.newInstance(verifyParam, callback)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), "verify_dialog");
    }

    /** Asks the wallet server for the user's openid in the named app. */
    public void getOpenid(Activity activity, String app, int productLine, final VerifyOpenidCallback callback) {
        getVerifyApi(activity).getOpenid(app, productLine, new RpcService.Callback<OpenidBean>() {
            @Override
            public void onSuccess(OpenidBean bean) {
                if (bean != null && bean.errNo == 0 && bean.openid != null) {
                    callback.onSuccess(bean.openid);
                } else {
                    callback.onFailure(null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailure(null);
            }
        });
    }
}
