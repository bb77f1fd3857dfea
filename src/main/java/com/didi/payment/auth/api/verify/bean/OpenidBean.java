package com.didi.payment.auth.api.verify.bean;

import java.io.Serializable;

public class OpenidBean implements Serializable {
    public int errNo;
    public String errMsg;
    public String openid;
}
