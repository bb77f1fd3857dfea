package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * The public key the password is encrypted with; key_expire_time in epoch milliseconds.
 */
public class DidipayEncKey implements Serializable {
    public String enc_key;
    public String key_expire_time;
}
