package com.didi.payment.auth.api.verify.bean;

import java.io.Serializable;

public class BindUrlBean implements Serializable {
    public int errNo;
    public String errMsg;
    public String bindUrl;
}
