/*
 * Exposes the server-side sign, cancel and result-polling calls by forwarding each one, arguments
 * unchanged, to a SignModel built once from the constructor's Context; results come back only
 * through the caller's RpcService callback.
 */
package com.didi.payment.paymethod.impl;

import android.content.Context;

import com.didi.payment.paymethod.open.ISignServerApi;
import com.didi.payment.paymethod.server.ISignModel;
import com.didi.payment.paymethod.server.SignModel;
import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * 签约模块服务端的接口实现
 */

public class SignServerApiImpl implements ISignServerApi {

    private ISignModel signModel;

    public SignServerApiImpl(Context context) {
        // A new SignModel per instance; nothing here is shared between instances.
        signModel = new SignModel(context);
    }

    /**
     * 查询签约结果
     * @param channelId
     * @param signScene 签约场景
     * @param pollingType 签约/解约
     * @param lockKey
     * @param callback
     */
    @Override
    public void queryPollingStatus(int channelId,int signScene,int pollingType, String lockKey, RpcService.Callback<SignStatus> callback) {
        signModel.queryPollingStatus(channelId,signScene,pollingType,lockKey,callback);
    }

    /**
     * 解约
     * @param channelId
     * @param signScene
     * @param lastSignInfo
     * @param callback
     */
    @Override
    public void cancelSign(int channelId, int signScene, String lastSignInfo, RpcService.Callback<SignCancelResult> callback) {
        signModel.cancelSign(channelId,signScene,lastSignInfo,callback);
    }

    @Override
    public void sign(int channelId, int signScene, String showMsg, String lastSignInfo, RpcService.Callback<SignResult> callback) {
        // The model's fifth argument is fixed to null here, so callers of this API cannot set it;
        // CreditPayPresenter passes null there too.
        signModel.sign(channelId,signScene,showMsg,lastSignInfo,null,callback);
    }
}
