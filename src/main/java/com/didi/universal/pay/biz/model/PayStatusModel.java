package com.didi.universal.pay.biz.model;

/**
 * The order's payment state as the cashier server reports it.
 */
public class PayStatusModel {
    public static final int STATUS_UNPAID = 0;
    public static final int STATUS_PAID = 1;
    public static final int STATUS_CLOSED = 2;

    public int status;
    public String msg;

    public boolean isPaid() {
        return status == STATUS_PAID;
    }
}
