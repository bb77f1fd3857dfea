package com.didi.cardscan;

/**
 * The outcome of a bank-card scan: a result code (0 read, else why not) and the card's number and
 * expiry when read.
 */
public class CardScanResult {
    public static final int RESULT_OK = 0;

    public int resultCode;
    public String cardNumber;
    public int expiryMonth;
    public int expiryYear;

    public CardScanResult() {
    }

    @Override
    public String toString() {
        return "CardScanResult{resultCode=" + resultCode + ", expiry=" + expiryMonth + "/" + expiryYear + "}";
    }
}
