package com.didi.payment.paymethod.server.bean;

import java.io.Serializable;

public class SignCancelResult implements Serializable {
    public int errNo;
    public String errMsg;
    public String hintMsg;
}
