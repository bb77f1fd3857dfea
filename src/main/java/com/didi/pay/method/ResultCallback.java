package com.didi.pay.method;

import java.util.Map;

/**
 * A pay method's result: code 0 success, 1 failure, 2 cancel, -1 unsettled, 8 app missing.
 */
public abstract class ResultCallback {
    public abstract void onResult(int code, String msg, Map data);
}
