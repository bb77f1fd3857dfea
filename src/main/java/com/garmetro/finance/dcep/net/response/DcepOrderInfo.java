package com.garmetro.finance.dcep.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * The order an e-CNY payment is for: the merchant's title, the order, the wallets the user can
 * pay with and how the result is polled.
 */
public class DcepOrderInfo implements Serializable {
    public Title title;
    public OrderInfoBean orderInfo;
    public List<PayMethod> payMethodList;
    public int merchantStatus;
    public String pollingTimes;
    public String pollingInterval;

    public static class Title implements Serializable {
        public String icon;
        public String name;
    }

    /**
     * orderStatus 0/3 payable, 1 paid, 2 failed; securityType 1 asks a code; amount in cents.
     */
    public static class OrderInfoBean implements Serializable {
        public int orderStatus;
        public int securityType;
        public String amount;
        public String subject;
    }

    public static class PayMethod implements Serializable {
        public String bindedWalletId;
        public String walletName;
        public String icon;
        public String payerBankCode;
        public String bankCode;
        public int status;
        public int defaultSelected;
    }
}
