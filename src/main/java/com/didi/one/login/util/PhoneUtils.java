package com.didi.one.login.util;

import com.didi.one.login.globalization.ECountryCode;

/**
 * The phone number and its country that the login pages start with.
 */
public class PhoneUtils {
    private static String phoneNumber;
    private static ECountryCode countryCode = ECountryCode.CHINA;

    public static void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static void setCountryCode(ECountryCode code) {
        if (code != null) {
            countryCode = code;
        }
    }

    public static ECountryCode getCountryCode() {
        return countryCode;
    }
}
