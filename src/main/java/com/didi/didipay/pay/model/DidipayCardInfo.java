package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * A pay method of the wallet cashier (a card, balance...). Flags are "1"/"0" texts.
 */
public class DidipayCardInfo implements Serializable {
    public String card_id;
    public String detail_type;
    public String dispay_name;
    public String selected;
    public String is_default;
    public String status;
    public String combine_pay;
    public String default_payable;

    public boolean isSelected() {
        return "1".equals(selected);
    }

    public boolean isDefault() {
        return "1".equals(is_default);
    }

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
