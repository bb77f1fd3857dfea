/*
 * String helpers that group card digits with spaces, join the first six and last four characters
 * of a number, add slashes after digit pairs and drop punctuation.
 */
package com.didi.payment.creditcard.china.utils;

public class CreditCardFormatter {

    public static String formatCardNumber(String cardNumber) {
        // After whitespace is removed, a space goes after the first four digits and then after the
        // next run of six, so "378282246310005" becomes "3782 822463 10005".
        return cardNumber
                .replaceAll("\\s", "")
                .replaceFirst("\\d{4}", "$0 ")
                .replaceFirst("\\d{6}", "$0 ");
    }

    public static String maskCardNumber(String cardNumber) {
        // Inputs shorter than ten characters yield ""; otherwise the first six and last four are
        // joined directly, so "4111111111111111" gives "4111111111".
        if (cardNumber == null || cardNumber.length() < 10) {
            return "";
        } else {
            int length = cardNumber.length();
            String head = cardNumber.substring(0, 6);
            String tail = cardNumber.substring(length - 4);

            return head + tail;
        }
    }

    public static String formatExpiryDate(String expiry) {
        // Every pair of digits gets a slash after it, so "1225" becomes "12/25/".
        return expiry.replaceAll("\\d{2}", "$0/");
    }

    public static String stripSpecialChars(String str) {
        // Keeps letters, digits, underscores and whitespace; everything else is removed.
        return str.replaceAll("[^\\w\\s]", "");
    }
}
