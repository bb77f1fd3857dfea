/*
 * Declares the signing server calls for a channel: start a sign, poll its status and cancel it.
 * Each answers asynchronously through an RpcService.Callback typed to its own result bean.
 */
package com.didi.payment.paymethod.open;

import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

public interface ISignServerApi {

    void sign(int channelId, int bindType, String signChannelAppid, String signScene, RpcService.Callback<SignResult> callback);

    void queryPollingStatus(int channelId, int pollingTimes, int actionType, String signScene, RpcService.Callback<SignStatus> callback);

    void cancelSign(int channelId, int actionType, String signScene, RpcService.Callback<SignCancelResult> callback);
}
