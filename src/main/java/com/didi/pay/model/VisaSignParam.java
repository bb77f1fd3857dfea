package com.didi.pay.model;

public class VisaSignParam {
    public int bindType;
    public int channelId;
}
