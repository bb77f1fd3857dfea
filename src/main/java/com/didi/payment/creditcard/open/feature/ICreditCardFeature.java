package com.didi.payment.creditcard.open.feature;

/**
 * Starts adding a card from an activity or fragment; the result comes back with requestCode.
 */
public interface ICreditCardFeature {
    void startAddCard(Object from, DidiAddCardData.Param param, int requestCode);
}
