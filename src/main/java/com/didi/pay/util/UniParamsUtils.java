package com.didi.pay.util;

import com.didi.payment.base.utils.MapParamWrapper;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

/**
 * The universal cashier's form of a Hummer page's params.
 */
public class UniParamsUtils {
    public static UniversalPayParams toUniParams(MapParamWrapper params) {
        UniversalPayParams uni = new UniversalPayParams();
        uni.oid = params.getString("orderID", null);
        uni.bid = params.getInt("productLine", 0);
        uni.type = params.getInt("type", 0);
        uni.outTradeId = params.getString("outTradeID", null);
        uni.outToken = params.getString("out_token", null);
        uni.wxAppid = params.getString("wxAppID", null);
        uni.bizContent = params.getString("businessContent", null);
        uni.sign = params.getString("sign", null);
        uni.signType = params.getString("signType", null);
        uni.pageName = params.getString("pageName", null);
        uni.payInfo = params.getString("payInfo", null);
        uni.tradeInfo = params.getString("tradeInfo", null);
        uni.didipayChannelId = params.getString("didipayChannelId", null);
        return uni;
    }
}
