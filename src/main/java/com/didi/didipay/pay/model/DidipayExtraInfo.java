package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * Texts and links of the wallet cashier.
 */
public class DidipayExtraInfo implements Serializable {
    public String pay_type_detail;
    public String pay_btn_desc;
    public String agreement_pay_btn_desc;
    public String combine_pay_desc;
    public BindCardInfo bindCardInfo;

    public static class BindCardInfo implements Serializable {
        public String bind_card_url;
        public String card_sign_url;
    }
}
