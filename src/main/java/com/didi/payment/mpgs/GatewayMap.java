package com.didi.payment.mpgs;

import java.util.LinkedHashMap;

/**
 * Values of a gateway request by dotted path ("sourceOfFunds.provided.card.number").
 */
public class GatewayMap extends LinkedHashMap<String, Object> {

    public GatewayMap set(String path, Object value) {
        put(path, value);
        return this;
    }
}
