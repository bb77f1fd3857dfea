package com.didi.payment.creditcard.open;

import java.io.Serializable;

/**
 * What a global card page gets to verify a card.
 */
public class DidiGlobalVerifyCardData implements Serializable {

    public static class VerifyCardParam implements Serializable {
    }
}
