package com.garmetro.finance.hebe.util;

import java.math.BigDecimal;

public class HebeAmountUtils {
    /** Fen to yuan with two decimals: 1234 gives "12.34". */
    public static String formatAmount(int fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
