package com.didi.payment.paymethod.open.callback;

/**
 * Result of a sign channel call: code 0 is success, negative codes are failures; data is a JSON
 * text or null.
 */
public interface Callback {
    void onResult(int code, String msg, String data);
}
