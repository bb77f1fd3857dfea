package com.didi.aoe.bankocr.model;

import java.io.Serializable;

/**
 * The text read from a card: number and valid-thru date.
 */
public class RecongnitionInfo implements Serializable {
    private final String cardNum;
    private final String validDate;

    public RecongnitionInfo(String cardNum, String validDate) {
        this.cardNum = cardNum;
        this.validDate = validDate;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getValidDate() {
        return validDate;
    }
}
