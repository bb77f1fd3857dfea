package com.didi.payment.paymethod.open.param;

import java.io.Serializable;

public class SignParam implements Serializable {
    public int channelId;
    public int bindType;
}
