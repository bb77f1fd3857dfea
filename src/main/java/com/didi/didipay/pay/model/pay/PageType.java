package com.didi.didipay.pay.model.pay;

/**
 * Which wallet web page to open.
 */
public enum PageType {
    UNKNOW(0),
    BINDCARD(1),
    SIGNCARD(2),
    PASSWORD(3),
    BALANCE(4);

    private final int type;

    PageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
