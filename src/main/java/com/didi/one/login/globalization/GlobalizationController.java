package com.didi.one.login.globalization;

import com.didi.one.login.util.PhoneUtils;

/**
 * The country the sign-in pages work in: that of the phone number.
 */
public class GlobalizationController {
    private static final GlobalizationController INSTANCE = new GlobalizationController();

    public static GlobalizationController getInstance() {
        return INSTANCE;
    }

    /** The calling code of the phone's country, e.g. 86. */
    public int getCountryId() {
        return Integer.parseInt(PhoneUtils.getCountryCode().getAreaCode().replace("+", ""));
    }
}
