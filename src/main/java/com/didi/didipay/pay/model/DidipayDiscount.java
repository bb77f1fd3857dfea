package com.didi.didipay.pay.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A discount of the order (display_type "0": none shown).
 */
public class DidipayDiscount implements Serializable {
    public String unique_id;
    public String display_type;
    public String title;
    public String info;
    public String desc;
    public String amount;
    public String available;

    public boolean hasDiscount() {
        return !TextUtils.isEmpty(unique_id);
    }

    public boolean isValid() {
        return hasDiscount() && !"0".equals(display_type);
    }

    public boolean isAvailable() {
        return available == null || "1".equals(available);
    }
}
