package com.didi.didipay.pay.net.response;

import com.didi.didipay.pay.model.DidipayCouponInfo;

public class DidipayCouponInfoResponse extends DidipayBaseResponse {
    public DidipayCouponInfo couponInfo;
}
