package com.didi.payment.paymethod.server.global.response;

import java.io.Serializable;

public class SignPollingQueryResp implements Serializable {
    public int errNo;
    public String errMsg;
    public int status;
    public String hintMsg;
}
