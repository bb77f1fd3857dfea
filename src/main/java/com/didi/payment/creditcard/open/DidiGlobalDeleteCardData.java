package com.didi.payment.creditcard.open;

import java.io.Serializable;

/**
 * What a global card page gets to delete a card.
 */
public class DidiGlobalDeleteCardData implements Serializable {

    public static class DeleteCardParam implements Serializable {
    }
}
