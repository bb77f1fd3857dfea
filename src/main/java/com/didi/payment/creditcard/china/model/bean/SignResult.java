package com.didi.payment.creditcard.china.model.bean;

/**
 * The answer to a card submitted for binding: a sign page (signUrl with signParam, back to
 * backUrl), a 3-D Secure page (check3DHtml), and how often to poll the binding result.
 */
public class SignResult extends BaseResponse {
    public String signUrl;
    public String signParam;
    public String backUrl;
    public String check3DHtml;
    public int pollingTimes;
    public int pollingFrequency;
}
