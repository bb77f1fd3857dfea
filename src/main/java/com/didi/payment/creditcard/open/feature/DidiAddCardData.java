/*
 * Carries the parameters for binding a card through a signing flow, together with integer codes
 * for bind type and sign domain. A fresh Param is a bind-only fast sign after pay with an empty
 * order, product line and protocol URL, and domain 0, which equals SIGN_DOMAIN_DIDI.
 */
package com.didi.payment.creditcard.open.feature;

import java.io.Serializable;

public class DidiAddCardData implements Serializable{

    public static class Param implements Serializable{
        public int bindType = BIND_TYPE_FAST_SIGN_AFTER_PAY_BIND_ONLY;
        public String orderId = "";
        public String productLine = "";
        public boolean isSignAfterOrder = false;
        public boolean isNeedQueryResult = false;
        public int domain = 0;
        public int channelId = 0;
        public String protocolUrl = "";
    }

    public static final int BIND_TYPE_SIGN_BEFORE_PAY = 1;
    public static final int BIND_TYPE_FAST_SIGN_AFTER_PAY_BIND_ONLY = 5;
    public static final int BIND_TYPE_FAST_SIGN_AFTER_PAY_PAY_ONLY = 4;
    public static final int BIND_TYPE_12306_QUICK_SIGN_AFTER_PAY = 8;
    public static final int SIGN_DOMAIN_12306 = 8;
    public static final int SIGN_DOMAIN_DIDI = 0;
    public static final int SIGN_DOMAIN_OK = 1;
    public static final int SIGN_DOMAIN_TX = 2;
}
