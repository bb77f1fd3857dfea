/*
 * Tells whether a throwable is a connect failure, socket timeout or unknown host, subclasses
 * included; null and any other exception give false.
 */
package com.didi.sdk.address.util;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetUtil {
    public static boolean isNetworkError(Throwable exception) {
        return exception != null
                && (exception instanceof ConnectException ||
                exception instanceof SocketTimeoutException ||
                exception instanceof UnknownHostException);
    }
}
