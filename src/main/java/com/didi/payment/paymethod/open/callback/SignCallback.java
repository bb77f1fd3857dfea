package com.didi.payment.paymethod.open.callback;

public interface SignCallback extends Callback {
}
