package com.didi.payment.paymethod.server.bean;

import java.io.Serializable;

public class SignStatus implements Serializable {
    public int errNo;
    public String errMsg;
    public int status;
    public String hintMsg;
    public String layerTitle;
    public String dialogTitle;
    public String dialogMsg;
}
