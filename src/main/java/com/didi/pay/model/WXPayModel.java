package com.didi.pay.model;

public class WXPayModel {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timestamp;
    public String packageValue;
    public String sign;
    public String signType;
    public String mchId;
    public String miniProgramBusinessType;
}
