package com.garmetro.finance.dcep.net.response;

import java.io.Serializable;

/**
 * The state of an e-CNY payment: tradeStatus 1 paid, 2 failed (bizMsg says why), else paying.
 */
public class DcepPayResponse implements Serializable {
    public int tradeStatus;
    public String bizMsg;
}
