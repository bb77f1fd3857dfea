/*
 * Declares the two sides of the add-card screen: the view shows input, errors, card details, tips
 * and a loading state, while the presenter drives start, card submission, retries of result
 * polling and release.
 */
package com.didi.payment.creditcard.china.contract;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.china.model.AddCardQueryParam;

public interface CreditCardContract {

    interface View {

        void showToast(String msg);

        String getCardNumberInput();

        void showError(String content);

        void showCardInfo(String cardNo, String expires, String cardType);

        void showTips(String tips);

        void showLoading();

        void hideLoading();

        Context getContext();

        FragmentActivity getActivity();
    }

    interface Presenter {

        void start();

        void submitCard(AddCardQueryParam addCardQueryParam);

        void retryPolling();

        void release();
    }
}
