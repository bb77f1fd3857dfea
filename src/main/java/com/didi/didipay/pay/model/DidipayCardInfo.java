package com.didi.didipay.pay.model;

/**
 * A card of the wallet cashier. Flags are "1"/"0" texts.
 */
public class DidipayCardInfo extends DidipayCardItem {
    public String detail_type;
    public String dispay_name;
    public String status;
    public String combine_pay;
    public String default_payable;

    public boolean isEnabled() {
        return status == null || "1".equals(status);
    }

    public boolean isDisabled() {
        return !isEnabled();
    }

    public boolean isCombinePay() {
        return "1".equals(combine_pay);
    }

    public boolean isDefaultPayable() {
        return isDefault() && ("1".equals(default_payable) || default_payable == null) && isEnabled();
    }
}
