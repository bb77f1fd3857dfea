package com.didi.payment.paymethod.sign.channel;

import com.didi.payment.paymethod.open.callback.Callback;
import com.didi.payment.paymethod.open.callback.SignCallback;

import java.util.HashMap;

/**
 * A channel signed through a page of its own; params carry "context" (an Activity or a Fragment)
 * and, by call, "bindType" or "email".
 */
public interface ISimpleSignChannel {

    void sign(HashMap<String, Object> params, SignCallback callback);

    void cancelSign(HashMap<String, Object> params, Callback callback);

    void querySignStatus(HashMap<String, Object> params, Callback callback);
}
