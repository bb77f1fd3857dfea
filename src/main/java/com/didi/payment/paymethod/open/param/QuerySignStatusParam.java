package com.didi.payment.paymethod.open.param;

import java.io.Serializable;

public class QuerySignStatusParam implements Serializable {
    public int channelId;
    public int cmbParam;
    public String signScene;
}
