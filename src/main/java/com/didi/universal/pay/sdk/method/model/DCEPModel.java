package com.didi.universal.pay.sdk.method.model;

import java.io.Serializable;

public class DCEPModel implements Serializable {
    public String payTicket;
    public String merchantId;
    public String orderNo;
    public String cityId;
    public String lat;
    public String lng;
}
