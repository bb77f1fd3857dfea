package com.didi.payment.creditcard.china.model.bean;

import java.io.Serializable;

/**
 * A card-binding server answer: errNo 0 is success, errMsg the reason otherwise.
 */
public class BaseResponse implements Serializable {
    public int errNo = -1;
    public String errMsg;
}
