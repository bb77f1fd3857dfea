package com.didi.payment.paymethod.server.global.request;

import java.io.Serializable;

public class SignPollingQueryReq implements Serializable {
    public int bizType;
    public int channelId;
    public int pollingTimes;
    public int remainTime;
}
