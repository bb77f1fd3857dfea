package com.didi.didipay.pay.model.pay;

/**
 * Sign a bank card for password-free payments.
 */
public class DDPSDKSignCardPageParams extends DDPSDKCommonPageParams {
}
