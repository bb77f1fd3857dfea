package com.didi.didipay.pay;

import java.util.Map;

/**
 * The host's business parameters for the wallet (found by ServiceLoader).
 */
public interface IBizParam {
    String cityId();

    Map<String, String> extraParams();
}
