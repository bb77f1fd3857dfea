package com.didi.universal.pay.sdk.net.model;

import java.io.Serializable;

/**
 * A failed cashier step: code and message shown to the user.
 */
public class Error implements Serializable {
    public int code;
    public String msg;

    public Error() {
    }

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
