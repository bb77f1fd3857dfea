package com.didi.pay;

import java.io.Serializable;

/**
 * The params a Hummer pay page is injected with; the field names are the keys the page reads.
 */
public class HummerPayParam implements Serializable {
    public String wxAppID;
    public String outTradeID;
    public String out_token;
    public int type;
    public String businessContent;
    public String sign;
    public String signType;
    public int productLine;
    public String orderID;
    public int area;
    public int terminalId;
    public String token;
    public String pageName;
    public String payInfo;
    public String tradeInfo;
    public String didipayChannelId;
    public int v6x_version;

    @Override
    public String toString() {
        return "HummerPayParam{orderID=" + orderID + ", productLine=" + productLine + ", type=" + type
                + ", pageName=" + pageName + ", outTradeID=" + outTradeID + "}";
    }
}
