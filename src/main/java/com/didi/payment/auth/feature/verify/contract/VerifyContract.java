package com.didi.payment.auth.feature.verify.contract;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;

public interface VerifyContract {
    interface View {
        Context getContext();

        Fragment getActivity();

        void showLoading(String message);

        void dismissLoading();

        void showLoadFailed();

        void showRequestFailed();

        void showContentView();

        void updatePayMethods(VerifyBean verifyBean);

        void close();
    }

    interface Presenter {
        void init(VerifyParam verifyParam, VerifyCallback callback);

        void loadPayMethods(int action, boolean isRetry);

        void queryIdentity(int methodType);

        boolean isWxPayIdle();

        void queryIdentityWithCode(int payMethod, int channelId, String code);

        void handleAction(int action);
    }
}
