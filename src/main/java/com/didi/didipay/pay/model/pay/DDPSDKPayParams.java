package com.didi.didipay.pay.model.pay;

/**
 * A wallet payment of a prepaid order: the merchant's signed prepay answer.
 */
public class DDPSDKPayParams extends AbsParams {
    public String merchant_id;
    public String prepay_id;
    public String out_trade_no;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String sign_type;
    public String device_no;
    public String sourceApp;
    public String sourceChannel;
}
