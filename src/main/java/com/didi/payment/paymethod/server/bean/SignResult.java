package com.didi.payment.paymethod.server.bean;

import java.io.Serializable;

public class SignResult implements Serializable {
    public int errNo;
    public String errMsg;
    public String signUrl;
    public int pollingTimes;
    public int pollingFrequency;
}
