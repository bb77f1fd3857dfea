/*
 * Starts Zft signing and payment by calling start on the web proxy passed in. A null proxy is
 * ignored, with no callback or log.
 */
package com.didi.payment.thirdpay.channel.zft;

import com.didi.payment.thirdpay.openapi.IZftPayApi;
import com.didi.payment.thirdpay.web.WebPayProxy;
import com.didi.payment.thirdpay.web.WebSignProxy;

public class ZftPayImpl implements IZftPayApi {

    /**
     * 签约
     */
    @Override
    public void sign(WebSignProxy webSignProxy) {
        if (webSignProxy != null) {
            webSignProxy.start();
        }
    }

    /**
     * 支付
     */
    @Override
    public void pay(WebPayProxy payProxy) {
        if (payProxy != null) {
            payProxy.start();
        }
    }
}
