package com.garmetro.finance.dcep.net.request;

import java.io.Serializable;

/**
 * The code the user typed for a payment that asks one.
 */
public class DcepSecurityElement implements Serializable {
    private String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
