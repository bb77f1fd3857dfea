package com.didi.didipay.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the discounts the user can pick.
 */
public class DidipayCouponInfo implements Serializable {
    public List<DidipayDiscount> discount_list;
    public String is_last_page;
}
