package com.didi.didipay.pay.net.response;

import com.didi.didipay.pay.model.DidipayCouponInfo;
import com.didi.didipay.pay.model.DidipayGetPayInfo;

public class DidipayPayInfoResponse extends DidipayBaseResponse {
    public DidipayGetPayInfo payInfo;
    public DidipayCouponInfo couponInfo;
}
