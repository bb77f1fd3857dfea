package com.didi.didipay.pay.listenter;

import com.didi.didipay.pay.model.DidipayDiscount;

/**
 * What the discount list view reports: more wanted, a discount chosen, the rules, close.
 */
public interface CouponViewCallback {
    void onLoadMore(int page);

    void onCouponSelected(DidipayDiscount discount);

    void onShowRules();

    void onClose();
}
