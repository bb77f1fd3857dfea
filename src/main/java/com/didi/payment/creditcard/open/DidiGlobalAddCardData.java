package com.didi.payment.creditcard.open;

import java.io.Serializable;

/**
 * What a global card page gets to add a card.
 */
public class DidiGlobalAddCardData implements Serializable {

    public static class AddCardParam implements Serializable {
    }
}
