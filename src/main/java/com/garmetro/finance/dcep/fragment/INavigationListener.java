package com.garmetro.finance.dcep.fragment;

import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;

/**
 * What the e-CNY pages ask of their activity: the channel, moving between the pages and the
 * code check.
 */
public interface INavigationListener {
    String getChannelId();

    void selectPayMethod(DcepOrderInfo.PayMethod payMethod);

    void refreshPayInfo();

    void navigateBack();

    void showVerifyCodeDialog(DcepPrepayResponse.SecurityInfo securityInfo, String appId, String transId, String mobile);

    void navigateToPayMethod(String payMethodId);
}
