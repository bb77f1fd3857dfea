package com.didi.payment.creditcard.china.model.bean;

/**
 * The key the card data is encrypted with.
 */
public class PublicKeyInfo extends BaseResponse {
    public String publicKey;
}
