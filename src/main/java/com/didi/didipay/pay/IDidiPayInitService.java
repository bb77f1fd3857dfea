package com.didi.didipay.pay;

/**
 * The host's setup of the wallet (found by ServiceLoader).
 */
public interface IDidiPayInitService {
    IBizParam getBizParam();
}
