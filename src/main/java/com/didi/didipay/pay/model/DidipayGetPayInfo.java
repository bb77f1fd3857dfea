package com.didi.didipay.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the wallet cashier shows for an order: the order, its discount, balance and cards.
 */
public class DidipayGetPayInfo implements Serializable {
    public OrderInfo order_info;
    public DidipayDiscount discount;
    public DidipayCardItem balance_info;
    public List<DidipayCardInfo> bank_card_list;
    public DidipayExtraInfo extra_info;
    public String user_status;
    public String need_password;

    public boolean isNeedPassword() {
        return !"0".equals(need_password);
    }

    public static class OrderInfo implements Serializable {
        public String body;
        public String total_amount;
        public String pay_amount;
    }
}
