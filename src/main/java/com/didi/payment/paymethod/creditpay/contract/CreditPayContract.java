/*
 * Declares the view and presenter roles for credit-card auto-debit signing: the presenter requests
 * a sign or the current status, and the view reports progress and shows the outcome.
 */
package com.didi.payment.paymethod.creditpay.contract;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.server.bean.SignStatus;

/**
 * 信用卡托扣的(显式的views和presenter)
 */

public interface CreditPayContract {

    /**
     * 展示类
     */
    interface View {
        void showToast(String msg);

        void hideLoading();

        Context getContext();

        FragmentActivity getActivity();

        void setSignState(int status);

        void showSignStatus(SignStatus data);
    }

    /**
     * 交互类
     */
    interface Presenter {
        void loadSignStatus();

        void sign(int channelId, int signScene);
    }
}
