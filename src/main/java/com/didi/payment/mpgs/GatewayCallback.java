package com.didi.payment.mpgs;

/**
 * The answer of the card gateway: success with the gateway's map, or the error.
 */
public interface GatewayCallback {
    void onSuccess(GatewayMap response);

    void onError(Throwable throwable);
}
