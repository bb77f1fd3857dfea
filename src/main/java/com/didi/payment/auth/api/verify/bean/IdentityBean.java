package com.didi.payment.auth.api.verify.bean;

import java.io.Serializable;

public class IdentityBean implements Serializable {
    public int errNo;
    public String errMsg;
    public int idnetityExist;
}
