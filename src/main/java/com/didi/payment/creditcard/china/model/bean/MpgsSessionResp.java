package com.didi.payment.creditcard.china.model.bean;

/**
 * A session of the card gateway (MPGS) for 3-D Secure.
 */
public class MpgsSessionResp extends BaseResponse {
    public String sessionId;
    public String apiVersion;
    public String merchantId;
}
