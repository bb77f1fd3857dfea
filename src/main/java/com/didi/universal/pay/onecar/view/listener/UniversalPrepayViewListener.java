package com.didi.universal.pay.onecar.view.listener;

/**
 * What the prepay cashier view reports of the user's taps.
 */
public interface UniversalPrepayViewListener {
    void onSwitchCoupon(int reqCode, int payType, String url);

    void onEnterprisePay(int type, String url);

    void onPayMethodChanged(int cid, boolean isEnterprisePay);

    void doGetPayInfo();

    void doOmegaEvent(String event);

    void onAgreementClick();

    void onCancel();

    void onGuarantyChanged(int newGuaranty);

    void onPreGuaranty();

    void onGuarantyClick();

    void onPayClick();
}
