package com.didi.didipay.pay.model;

import java.io.Serializable;

/**
 * The discount shown next to an agreement (display_type "0" hides it).
 */
public class AgreementDiscountInfo implements Serializable {
    public String display_type;
    public String discount_info;
    public String activity_id;

    public boolean isShowDiscount() {
        return display_type != null && !"0".equals(display_type);
    }
}
