/*
 * Pairs a PayPal signing page with a presenter that polls the sign status on a timer and reports
 * loading, success or failure.
 */
package com.didi.payment.paymethod.sign.channel.paypal.contract;

import android.app.Activity;

public interface PayPalSignWebContract {
    interface View {
        void showFailureMessage(String errorMsg); void showSuccessMessage(String errorMsg); void showLoading(); void hideLoading(); Activity getActivity();
    }
    interface Presenter {
        void startCountdown(int polling, int pollInterval);
    }
}
