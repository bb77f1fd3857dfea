package com.didi.pay;

/**
 * Result of a Hummer pay page: code 0 cancel, 1 success, 2 failure.
 */
public interface PayListener {
    void onResult(int code, String message, Object data);
}
