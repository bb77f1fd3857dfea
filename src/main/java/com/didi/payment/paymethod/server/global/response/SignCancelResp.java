package com.didi.payment.paymethod.server.global.response;

import java.io.Serializable;

public class SignCancelResp implements Serializable {
    public int errNo;
    public String errMsg;
    public String hingMsg;
}
