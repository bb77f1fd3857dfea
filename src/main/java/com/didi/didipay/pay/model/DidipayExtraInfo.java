package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * Texts and links of the wallet cashier (the amount to pay, the price before discount, the
 * agreement offered with the payment).
 */
public class DidipayExtraInfo implements Serializable {
    public String pay_type_detail;
    public String pay_btn_desc;
    public String agreement_pay_btn_desc;
    public String combine_pay_desc;
    public BindCardInfo bindCardInfo;
    public String pay_info;
    public String origin_info;
    public String forget_pwd_url;
    public String agreement_info_url;
    public String show_agreement;
    public String agreement_checked;
    public AgreementDiscountInfo agreement_discount_info;

    public boolean isShowAgreement() {
        return "1".equals(show_agreement);
    }

    public boolean isAgreementChecked() {
        return "1".equals(agreement_checked);
    }

    public AgreementDiscountInfo getAgreementDiscountInfo() {
        return agreement_discount_info;
    }

    public static class BindCardInfo implements Serializable {
        public String bind_card_url;
        public String card_sign_url;
    }
}
