/*
 * Declares PayPal signing and payment, each handed a web proxy that carries the flow.
 */
package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.web.WebPayProxy;
import com.didi.payment.thirdpay.web.WebSignProxy;

public interface IPayPalPayApi {
    /**
     * PayPal签约
     */
    void sign(WebSignProxy webSignProxy);

    /**
     * PayPal支付
     */
    void pay(WebPayProxy webPayProxy);

}
