package com.garmetro.finance.dcep.fragment;

import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

import java.util.List;

/**
 * The wallets of the order shown on the pay info page, for the wallet list page.
 */
public class DcepPayMethodHolder {
    public static List<DcepOrderInfo.PayMethod> payMethods;
}
