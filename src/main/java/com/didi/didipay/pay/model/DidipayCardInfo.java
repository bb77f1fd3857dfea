package com.didi.didipay.pay.model;

/**
 * A card of the wallet cashier. Flags are "1"/"0" texts.
 */
public class DidipayCardInfo extends DidipayCardItem {
    public String detail_type;
    public String dispay_name;
    public String status;
    public String combine_pay;

    public boolean isEnabled() {
        return status == null || "1".equals(status);
    }

    public boolean isDisabled() {
        return !isEnabled();
    }

    public boolean isCombinePay() {
        return "1".equals(combine_pay);
    }

    /**
     * A card offered by default that is not bound yet (detail_type "1"): paying with it opens the
     * bind page first.
     */
    public boolean isDefaultPayable() {
        return "1".equals(detail_type);
    }
}
