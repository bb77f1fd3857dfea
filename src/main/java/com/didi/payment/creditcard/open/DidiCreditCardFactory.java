package com.didi.payment.creditcard.open;

import com.didi.payment.creditcard.china.CreditCardFeatureImpl;
import com.didi.payment.creditcard.open.feature.ICreditCardFeature;

public class DidiCreditCardFactory {

    public static ICreditCardFeature createCreditCardApi() {
        return new CreditCardFeatureImpl();
    }
}
