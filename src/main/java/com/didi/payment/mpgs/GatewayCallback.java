package com.didi.payment.mpgs;

/**
 * The answer of the card gateway: a is the success with the gateway's map.
 */
public interface GatewayCallback {
    void a(GatewayMap response);

    void onError(Throwable throwable);
}
