package com.didi.one.login.util;

import android.text.TextUtils;

/**
 * Checks a phone number typed on a sign-in page: 11 digits starting with 1.
 */
public class LoginHelper {
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    public static boolean isPhoneValid(String phone) {
        return isValidPhone(phone);
    }
}
