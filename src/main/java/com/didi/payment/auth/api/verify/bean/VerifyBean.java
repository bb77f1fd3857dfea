package com.didi.payment.auth.api.verify.bean;

import java.io.Serializable;
import java.util.List;

public class VerifyBean implements Serializable {
    public int errNo;
    public String errMsg;
    public List<MethodBean> payMethods;

    public static class MethodBean implements Serializable {
        public int channelId;
        public String name;
    }
}
