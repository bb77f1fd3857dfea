package com.didi.payment.creditcard.base.utils;

public class PaymentTextUtil {

    public static String removeBlank(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }
}
