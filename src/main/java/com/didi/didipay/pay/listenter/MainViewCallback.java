package com.didi.didipay.pay.listenter;

import com.didi.didipay.pay.model.DidipayCouponInfo;

/**
 * What the wallet cashier view reports of the user's taps.
 */
public interface MainViewCallback {
    void onClose();

    void onCardListClick();

    void onCouponRequest();

    void onCouponInfoUpdate(DidipayCouponInfo couponInfo);

    void onCouponClick(DidipayCouponInfo couponInfo);

    void onPayClick();

    void onLinkClick(String url);

    void onBalanceSelected(String selected);
}
