/*
 * Contract fulfilled by DidipayPasswordView: it switches between loading, content, error, success
 * and result states, clears input, and controls the back button and its icon. Events go through a
 * PasswordViewCallback.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.PasswordViewCallback;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

public interface IPasswordView extends IPayBaseView {
    void showLoading();
    void hideLoading(boolean show);
    void clearInput();
    void setCallback(PasswordViewCallback callback);
    void showResult(DidipayResultInfoResponse result);
    void showError(int errno, String error, String tip, DidipayErrorStateView.SingleListener listener);
    void showSuccess(String msg);
    void setBackAble(boolean isCanBack);
    void setCloseDrawable(final int resId);
    void showContent();
}
