package com.didi.one.login.globalization;

/**
 * Countries a phone number can belong to, with their calling code.
 */
public enum ECountryCode {
    CHINA("+86");

    private final String code;

    ECountryCode(String code) {
        this.code = code;
    }

    public String getAreaCode() {
        return code;
    }
}
