package com.didi.pay.model;

import java.io.Serializable;

/** A bank web page's pay result: 0 paid, 1 failed, 2 cancelled. */
public class PayResult implements Serializable {
    public int result;
}
