/*
 * Pairs the PayPal detail page with its presenter: cancelSign goes one way, and the loading, toast
 * and success callbacks come back.
 */
package com.didi.payment.paymethod.sign.channel.paypal.contract;

import android.app.Activity;

public interface PayPalSignDetailContract {
    interface View {
        void showErrorToast(String errMsg); void onRemoveSuccess(String msg); void hideLoading(); void showLoading(); Activity getActivity();
    }
    interface Presenter { void cancelSign(); }
}
