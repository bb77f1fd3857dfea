package com.didi.didipay.pay.listenter;

/**
 * What the password view reports: the six digits entered, forget, agreement, close.
 */
public interface PasswordViewCallback {
    void onPasswordSubmit(String inputPwd);

    void onPasswordCancel();

    void onForgetPassword();

    void onAgreementClick();

    void onClose();

    void setAgreementChecked(boolean checked);

    /**
     * The pay request was taken and its result is awaited.
     */
    default void onResultWait(String payToken) {
    }
}
