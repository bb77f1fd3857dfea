/*
 * Contract for the main payment screen: loading and error states with a caller-built error config,
 * result and main-content display, and pay info set with a reset flag. Events go through a
 * MainViewCallback.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.MainViewCallback;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

public interface IPayMainView extends IPayBaseView {

    void clearData();

    void showLoading();

    void hideLoading(boolean show);

    void setCallback(MainViewCallback callback);

    void showError(final DidipayErrorStateView.Config config, final DidipayErrorStateView.ClickListener listener);

    void showResult(final DidipayResultInfoResponse info);

    void showMainContent();

    void setPayInfo(DidipayGetPayInfo obj, boolean isResetData);
}
