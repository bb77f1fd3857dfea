package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * One row of the order summary.
 */
public class DidipayKeyValueInfo implements Serializable {
    public String key;
    public String value;
    public boolean highlight;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isHighlight() {
        return highlight;
    }
}
