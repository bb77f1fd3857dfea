package com.weltetor.nova.pospay;

import java.io.Serializable;

/**
 * A POS payment: the order, its amount in cents and the code the POS terminal scans.
 */
public class PosPayParams implements Serializable {
    public String outTradeId;
    public String orderId;
    public int payAmount;
    public String qrCode;
}
