package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

public class DidipayModel implements Serializable {
    public String merchant_id;
    public String nonceStr;
    public String out_trade_no;
    public String prepayid;
    public String sign;
    public String sign_type;
    public String timeStamp;
}
