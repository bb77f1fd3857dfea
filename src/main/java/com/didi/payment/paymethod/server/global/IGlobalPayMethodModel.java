package com.didi.payment.paymethod.server.global;

import com.didi.payment.paymethod.server.global.request.SignCancelReq;
import com.didi.payment.paymethod.server.global.request.SignPollingQueryReq;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didichuxing.foundation.rpc.RpcService;

public interface IGlobalPayMethodModel {
    void querySignPolling(SignPollingQueryReq req, RpcService.Callback<SignPollingQueryResp> callback);

    void signCancel(SignCancelReq req, RpcService.Callback<SignCancelResp> callback);
}
