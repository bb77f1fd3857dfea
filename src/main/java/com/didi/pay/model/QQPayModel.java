package com.didi.pay.model;

public class QQPayModel {
    public String appId;
    public String bargainorId;
    public String tokenId;
    public String nonce;
    public String sig;
}
