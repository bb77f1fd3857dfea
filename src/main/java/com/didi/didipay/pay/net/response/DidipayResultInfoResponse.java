package com.didi.didipay.pay.net.response;

import java.io.Serializable;

/**
 * The pay result of an order; no result means the server does not know it yet.
 */
public class DidipayResultInfoResponse extends DidipayBaseResponse {
    public PayResult result;

    public PayResult getResult() {
        return result;
    }

    public PayResult getResultInfo() {
        return result;
    }

    /**
     * pay_status 1 paid, 2 failed, 0 paying; title, amount and desc are shown on the result view.
     */
    public static class PayResult implements Serializable {
        public int pay_status;
        public String title;
        public String amount;
        public String desc;

        public boolean isPaid() {
            return pay_status == 1;
        }
    }
}
