package com.didi.payment.paymethod.server.global.response;

import java.io.Serializable;

public class SignResultResp implements Serializable {
    public int errNo;
    public String errMsg;
}
