package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * A pay method row of the wallet cashier (the balance, or a card). Flags are "1"/"0" texts.
 */
public class DidipayCardItem implements Serializable {
    public String card_id;
    public String display_type;
    public String selected;
    public String is_default;
    public String selectable;
    public String detail_name;
    public String balance_name;

    public boolean isSelectable() {
        return "1".equals(selectable);
    }

    public boolean isSelected() {
        return "1".equals(selected);
    }

    public boolean isDefault() {
        return "1".equals(is_default);
    }

    public boolean isAvailable() {
        return isSelectable() || isSelected();
    }
}
