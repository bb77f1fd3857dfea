package com.didi.didipay.pay;

import com.didi.didipay.pay.model.pay.DDPSDKCode;

import java.util.Map;

/**
 * The outcome of a wallet page: code, message (or token) and the page's data.
 */
public interface DiDiPayCompleteCallBack {
    void onComplete(DDPSDKCode code, String msg, Map<String, Object> data);
}
