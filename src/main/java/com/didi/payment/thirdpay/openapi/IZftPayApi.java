/*
 * Declares H5 signing and payment, each handed a web proxy that carries the flow.
 */
package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.web.WebPayProxy;
import com.didi.payment.thirdpay.web.WebSignProxy;

public interface IZftPayApi {

    /**
     * 签约H5
     */
    void sign(WebSignProxy webSignProxy);

    /**
     * 支付H5
     */
    void pay(WebPayProxy webPayProxy);

}
