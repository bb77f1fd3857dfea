package com.didi.cardscan;

/**
 * Gets the result of a bank-card scan.
 */
public interface ScanCallback {
    void onScanResult(CardScanResult result);
}
