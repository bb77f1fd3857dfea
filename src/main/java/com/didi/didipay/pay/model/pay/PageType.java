package com.didi.didipay.pay.model.pay;

/**
 * Which wallet page to open; the type is the "scene" number callers pass.
 */
public enum PageType {
    UNKNOW(0),
    BINDCARD(1),
    SIGNCARD(2),
    QUICKPAY(3),
    PAYORDERSETTING(4),
    MANAGECARD(5),
    WALLETBALANCE(6);

    private final int type;

    PageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
