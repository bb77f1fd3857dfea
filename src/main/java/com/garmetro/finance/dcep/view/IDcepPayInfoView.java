package com.garmetro.finance.dcep.view;

import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

/**
 * The e-CNY pay info page as its presenter drives it; state is the request type (order, prepay,
 * pay, poll).
 */
public interface IDcepPayInfoView {
    void showLoadingState(int state);

    void onPayStateChanged(Object object, int state);

    void showResultError(Object object, int state);

    void showRetryState(int state);

    void showResultWaiting();

    void showPayTimeout();

    void showPayMethod(DcepOrderInfo.PayMethod payMethod);
}
