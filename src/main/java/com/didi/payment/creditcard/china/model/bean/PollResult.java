package com.didi.payment.creditcard.china.model.bean;

/**
 * The binding result: status as the server reports it, hintMsg the text shown.
 */
public class PollResult extends BaseResponse {
    public int status;
    public String hintMsg;
}
