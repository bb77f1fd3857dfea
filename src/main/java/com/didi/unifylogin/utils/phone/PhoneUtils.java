package com.didi.unifylogin.utils.phone;

import android.text.TextUtils;

/**
 * Phone numbers as the user sees them ("138 0013 8000") and as they are sent (digits only).
 */
public class PhoneUtils {

    public static String normalize(String phone) {
        if (phone == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String normalizePhone(String phone) {
        return normalize(phone);
    }

    /**
     * Digits only; input fields call it on what the user typed.
     */
    public static String formatPhone(String phone) {
        return normalize(phone);
    }

    /**
     * Groups an 11-digit number 3-4-4; other lengths stay as they are.
     */
    public static String format(String phone) {
        String digits = normalize(phone);
        if (TextUtils.isEmpty(digits) || digits.length() != 11) {
            return digits;
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
    }

    public static boolean isPhoneValid(String phone) {
        String digits = normalize(phone);
        return digits != null && digits.length() == 11 && digits.charAt(0) == '1';
    }
}
