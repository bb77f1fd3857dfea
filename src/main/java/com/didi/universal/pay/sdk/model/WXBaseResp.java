package com.didi.universal.pay.sdk.model;

/**
 * A WeChat answer as the pay flows see it: error code and text.
 */
public class WXBaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
