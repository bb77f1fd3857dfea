package com.didi.payment.creditcard.base.utils;

import android.text.TextUtils;

import com.didi.sdk.util.TextUtil;

import java.util.Calendar;

/**
 * Validation helpers used by the credit card flow.
 */
public class PaymentCheckUtil {
    /**
     * Two-digit strings, so the month must match exactly: "1" or "13" is rejected.
     */
    private static final String[] MONTHS = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    /**
     * Validates a month/year string where the year uses two digits, such as
     * "01/26" or "0126".
     *
     * @param value the input string value
     * @return true when the format is valid and the date is not expired, false otherwise
     */
    public static boolean isValidExpiry(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // Remove any slashes so the value can be normalized to YYYY + MM.
        value = value.replaceAll("/", "");

        // Normalize the input: "01/26" -> "202601" (full year + month).
        if (value.length() == 4) {
            // Only four characters are accepted once slashes are removed (MMYY). The century is
            // fixed at 20, so "01/26" becomes "202601". "01/2026" has six characters and returns
            // false.
            value = "20" + value.substring(2, 4) + value.substring(0, 2);
        } else {
            return false;
        }

        String yearStr = value.substring(0, 4);  // first four chars: year
        String monthStr = value.substring(4, 6);  // last two chars: month

        // Validate the month component against the 01-12 list.
        if (!isValidMonth(monthStr)) {
            return false;
        }

        // Make sure the card has not expired.
        return isNotExpired(yearStr, monthStr);
    }

    /**
     * Checks whether the card number length is within the given range.
     *
     * @param value raw card number
     * @param min   minimum length
     * @param max   maximum length
     * @return true when the length is within the range
     */
    public static boolean isLengthInRange(String value, int min, int max) {
        if (TextUtil.isEmpty(value)) {
            return false;
        }
        String cardNumber = PaymentTextUtil.removeBlank(value);
        // Blanks are removed before counting, and both bounds are inclusive. For example, "4111
        // 1111" counts as 8.
        return cardNumber.length() >= min
                && cardNumber.length() <= max;
    }

    /**
     * Validates a card number using the Luhn checksum algorithm.
     *
     * @param cardNumber card number string
     * @return true when the checksum is valid
     */
    public static boolean isValidLuhn(final String cardNumber) {
        if (TextUtil.isEmpty(cardNumber)) {
            return false;
        }
        int sum = 0;
        boolean alternate = false;
        String number = cardNumber.replaceAll(" ", "");
        // Walks from the rightmost digit and doubles every second digit. A doubled value above 9
        // has its digits summed: 7*2=14 becomes 14%10+1=5.
        for (int i = number.length() - 1; i >= 0; i--) {
            int n = Integer.parseInt(number.substring(i, i + 1));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return sum % 10 == 0;
    }

    private static boolean isNotExpired(String yearStr, String monthStr) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1-12 range of the parsed month.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        int year = Integer.parseInt(yearStr);
        int month = Integer.parseInt(monthStr);

        // The card stays valid through its expiry month: "01/26" passes on any day of January
        // 2026.
        return (year > currentYear) || (year == currentYear && month >= currentMonth);
    }

    private static boolean isValidMonth(String month) {
        if (TextUtil.isEmpty(month)) {
            return false;
        }
        for (String s : MONTHS) {
            if (s.equals(month)) {
                return true;
            }
        }
        return false;
    }
}
