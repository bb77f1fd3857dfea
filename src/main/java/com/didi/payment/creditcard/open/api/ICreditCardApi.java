/*
 * Asynchronous remote calls for card signing: fetching a public key and a signing configuration,
 * submitting a sign request, and polling a result by pollId, each delivering its result through an
 * RpcService callback.
 */
package com.didi.payment.creditcard.open.api;

import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didichuxing.foundation.rpc.RpcService;

public interface ICreditCardApi {
    void fetchPublicKey(RpcService.Callback<PublicKeyInfo> callback);

    void fetchSignConfig(RpcService.Callback<SignConfig> callback);

    void sign(int bindType, String orderId, String productLine, String protocolUrl, int domain, int channelId, RpcService.Callback<SignResult> callBack);

    void pollResult(int pollId, RpcService.Callback<PollResult> callBack);
}
