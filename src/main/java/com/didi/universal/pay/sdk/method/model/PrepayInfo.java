package com.didi.universal.pay.sdk.method.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Prepay answer of the cashier server: the channel's own parameters for the chosen pay method.
 */
public class PrepayInfo implements Serializable {
    public int resultType;
    public WeixinPayModel weixinParams;
    public QQPayModel qqParams;
    public WxscoreParams wxscore_params;
    @SerializedName("dcepParams")
    public DCEPModel DCEPModel;
    @SerializedName("ddpayParams")
    public DidipayModel ddpayModel;
}
