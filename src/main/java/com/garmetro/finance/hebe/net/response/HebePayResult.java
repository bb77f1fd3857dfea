package com.garmetro.finance.hebe.net.response;

import java.io.Serializable;

/** payResultEnum: SUCCESS, FAIL, or PROCESSING while the pay is not settled. Amounts in fen. */
public class HebePayResult implements Serializable {
    private String payResultEnum;
    private long actualAmount;
    private long discountAmount;

    public String getPayResultEnum() {
        return payResultEnum;
    }

    public long getActualAmount() {
        return actualAmount;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }
}
