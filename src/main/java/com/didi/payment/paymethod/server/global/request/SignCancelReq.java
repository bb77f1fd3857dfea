package com.didi.payment.paymethod.server.global.request;

import java.io.Serializable;

public class SignCancelReq implements Serializable {
    public int bizType;
    public int channelId;
}
