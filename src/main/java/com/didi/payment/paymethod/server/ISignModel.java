/*
 * Declares the signing data calls: read the current sign status, start a sign, poll its status and
 * cancel it. Each call delivers its result bean to an RpcService.Callback. Unlike ISignServerApi,
 * sign here also takes a return URL.
 */
package com.didi.payment.paymethod.server;

import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

public interface ISignModel {

    public void getSignStatus(RpcService.Callback<SignStatus> callback);

    public void sign(int channelId, int bindType, String signChannelAppid, String returnUrl, String signScene, RpcService.Callback<SignResult> callback);

    public void queryPollingStatus(int channelId, int pollingTimes, int actionType, String signScene, RpcService.Callback<SignStatus> callback);

    void cancelSign(int channelId, int actionType, String signScene, RpcService.Callback<SignCancelResult> callback);
}
