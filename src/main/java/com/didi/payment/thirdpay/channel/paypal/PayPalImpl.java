/*
 * Passes sign and pay calls straight to the given web proxy's start(), doing nothing for a null
 * proxy; the class keeps no state itself.
 */
package com.didi.payment.thirdpay.channel.paypal;

import com.didi.payment.thirdpay.openapi.IPayPalPayApi;
import com.didi.payment.thirdpay.web.WebPayProxy;
import com.didi.payment.thirdpay.web.WebSignProxy;

public class PayPalImpl implements IPayPalPayApi {

    @Override
    public void sign(WebSignProxy proxy) {
        if (proxy != null) {
            proxy.start();
        }
    }

    @Override
    public void pay(WebPayProxy proxy) {
        if (proxy != null) {
            proxy.start();
        }
    }
}
