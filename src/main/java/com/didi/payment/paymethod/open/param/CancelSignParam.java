package com.didi.payment.paymethod.open.param;

public class CancelSignParam extends QuerySignStatusParam {
    public String email;
}
