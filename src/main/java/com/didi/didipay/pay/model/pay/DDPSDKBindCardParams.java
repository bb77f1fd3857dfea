package com.didi.didipay.pay.model.pay;

/**
 * Bind a bank card to the wallet.
 */
public class DDPSDKBindCardParams extends DDPSDKCommonPageParams {
}
