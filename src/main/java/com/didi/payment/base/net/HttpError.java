package com.didi.payment.base.net;

/**
 * A failed request: code ("6" network, "-2" HTTP status, "-3" unreadable answer) and message.
 */
public class HttpError {
    public String code;
    public String msg;

    public HttpError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
