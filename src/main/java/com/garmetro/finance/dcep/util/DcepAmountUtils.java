package com.garmetro.finance.dcep.util;

import java.math.BigDecimal;

/**
 * Amounts come in cents: "990" shows as "9.90".
 */
public class DcepAmountUtils {

    public static String formatAmount(String cents) {
        if (cents == null || cents.isEmpty()) {
            return "0.00";
        }
        try {
            return new BigDecimal(cents).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return cents;
        }
    }
}
