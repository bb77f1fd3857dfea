package com.didi.universal.pay.sdk.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What the host hands the cashier: the order (outTradeId or oid with bid), who pays (outToken)
 * and the signed business content of a merchant order.
 */
public class UniversalPayParams implements Serializable {
    public String outTradeId;
    public String outToken;
    public String wxAppid;
    public int terminalId;
    public int type;
    public int bid;
    public String oid;
    public String bizContent;
    public String sign;
    public String signType;
    public String pageName;
    public String payInfo;
    public String tradeInfo;
    public String didipayChannelId;
    public HashMap<String, String> extraParams;

    public String getExtraParam(String key) {
        if (extraParams == null) {
            return null;
        }
        return extraParams.get(key);
    }
}
